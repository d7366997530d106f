/** Stand-in for Bukkit: the entity kind Animals. */
package org.bukkit.entity;

public interface Animals extends Entity {
}

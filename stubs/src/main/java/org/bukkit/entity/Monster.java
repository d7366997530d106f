/** Stand-in for Bukkit: the entity kind Monster. */
package org.bukkit.entity;

public interface Monster extends Entity {
}

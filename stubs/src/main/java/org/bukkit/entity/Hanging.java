/** Stand-in for Bukkit: the entity kind Hanging. */
package org.bukkit.entity;

public interface Hanging extends Entity {
}

/** Stand-in for Bukkit: the entity kind Slime. */
package org.bukkit.entity;

public interface Slime extends Entity {
}

/** Stand-in for Bukkit: the entity kind Weather. */
package org.bukkit.entity;

public interface Weather extends Entity {
}

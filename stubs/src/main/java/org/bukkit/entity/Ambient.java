/** Stand-in for Bukkit: the entity kind Ambient. */
package org.bukkit.entity;

public interface Ambient extends Entity {
}

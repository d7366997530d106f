/** Stand-in for Bukkit: the entity kind Minecart. */
package org.bukkit.entity;

public interface Minecart extends Entity {
}

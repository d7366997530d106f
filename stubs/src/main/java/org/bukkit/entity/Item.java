/** Stand-in for Bukkit: the entity kind Item. */
package org.bukkit.entity;

public interface Item extends Entity {
}

/** Stand-in for Bukkit: the entity kind Golem. */
package org.bukkit.entity;

public interface Golem extends Entity {
}

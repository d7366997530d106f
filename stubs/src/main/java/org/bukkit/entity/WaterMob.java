/** Stand-in for Bukkit: the entity kind WaterMob. */
package org.bukkit.entity;

public interface WaterMob extends Entity {
}

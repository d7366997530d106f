/** Stand-in for Bukkit: the entity kind NPC. */
package org.bukkit.entity;

public interface NPC extends Entity {
}

/** Stand-in for Bukkit: the entity kind Projectile. */
package org.bukkit.entity;

public interface Projectile extends Entity {
}

/** Stand-in for Bukkit: an entity in a world. */
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
	EntityType getType();

	Location getLocation();
}

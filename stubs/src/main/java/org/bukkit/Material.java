/** Stand-in for Bukkit: the kinds of block. */
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, GRASS, SAND
}

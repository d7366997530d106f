/** Stand-in for Bukkit: a point in a world. */
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
	private final World world;
	private final double x, z;
	private double y;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return this.world;
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	public double getZ() {
		return this.z;
	}

	public void setY(double y) {
		this.y = y;
	}

	public int getBlockY() {
		return (int) Math.floor(this.y);
	}

	public Block getBlock() {
		return this.world.getBlockAt((int) Math.floor(this.x), this.getBlockY(), (int) Math.floor(this.z));
	}

	@Override
	public String toString() {
		// Prints world name and coordinates, unlike Bukkit's Location{world=...} form.
		return this.world.getName() + " " + this.x + ", " + this.y + ", " + this.z;
	}
}

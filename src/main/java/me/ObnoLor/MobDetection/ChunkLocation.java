/*
 * Identifies a chunk by its integer chunk x and z plus its world's name; only the name is kept,
 * not the World. Ordering goes by world name, then x, then z, and equals is defined through that
 * ordering, so instances can key both hash maps and sorted structures.
 */
package me.ObnoLor.MobDetection;

import org.bukkit.World;

public class ChunkLocation implements Comparable<ChunkLocation>{
	private int x, z;
	private String worldName;

	public ChunkLocation(int x, int z, World world) {
		this.x = x;
		this.z = z;
		this.worldName = world.getName();
	}
	
	public String getPos(){
		return this.x + ", " + this.z + ": " + this.worldName;
	}
	
	@Override
	public int compareTo(ChunkLocation w) {
		// The world name decides first; for example, any chunk in "world" sorts before any chunk
		// in "world_nether", whatever the coordinates.
		int cmp = this.worldName.compareTo(w.worldName);
		if(cmp != 0){
			return cmp;
		} else {
			cmp = this.x - w.x;
			if(cmp != 0){
				return cmp;
			} else {
				return this.z - w.z;
			}
		}
	}

	@Override
	public boolean equals(Object obj){
		if(obj == null){
			return false;
		}
		// Requires an exact class match, so a subclass instance is never equal to this one.
		if(!this.getClass().equals(obj.getClass())){
			return false;
		}
		ChunkLocation obj2 = (ChunkLocation)obj;
		if(this.compareTo(obj2) == 0){
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Built only from x, z and the world name, which are the fields compareTo uses, so equal
		// locations hash alike.
		return (((int)(Math.pow(this.x, 4) % 97)) * this.z) + worldName.hashCode() ; 
	}
	
	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getZ() {
		return z;
	}

	public void setZ(int z) {
		this.z = z;
	}

	public String getWorld() {
		return worldName;
	}

	public void setWorld(World world) {
		this.worldName = world.getName();
	}

}

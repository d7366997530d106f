/*
 * Tallies the entities of one chunk by type, with a running total in counter alongside the
 * per-type counts. addEntity updates both. getResult formats the total and the most common type.
 * compareTo orders by the total so chunks can be ranked.
 */
package me.ObnoLor.MobDetection;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;

public class CountedEntities implements Comparable<CountedEntities>{
	private Map<EntityType, Integer> entities;
	private int counter = 0;
	
	public CountedEntities(){
		this.entities = new HashMap<EntityType, Integer>();
	}
	
	public String getResult(){
		int cnt = 0;
		int maxPerType = 0;
		EntityType maxType = EntityType.UNKNOWN;
		// Only a strictly larger count replaces the leader, so ties keep whichever type HashMap
		// iteration meets first; an empty map yields UNKNOWN with 0.
		for(EntityType type : this.entities.keySet()){
			cnt += this.entities.get(type);
			if(this.entities.get(type) > maxPerType){
				maxPerType = this.entities.get(type);
				maxType = type;
			}
		}
		return ChatColor.RED + Integer.toString(cnt) + " " + ChatColor.GREEN + maxType.getName() + "[" + ChatColor.WHITE + maxPerType + ChatColor.GREEN + "]";
	}

	public void addEntity(EntityType type){
		// Kept in step with the per-type counts so compareTo needn't sum the map.
		this.counter++; // sum of all entities
		if(this.entities.containsKey(type)){
			int cuNum = this.entities.get(type);
			this.entities.put(type, cuNum+1);
		} else {
			this.entities.put(type, 1); // add to hash table
		}
	}
	
	public int getCounter(){
		return this.counter;
	}

	@Override
	public int compareTo(CountedEntities e) {
		if(this.counter != e.counter){
			return this.counter - e.counter;
		}
		// Equal totals are split by the maps' hash codes, which gives a consistent order among
		// them rather than a meaningful one.
		return Integer.compare(this.entities.hashCode(), e.entities.hashCode());
	}
	
	/**
	 * Computes the total of the per-type counts with the same loop as getResult and returns it.
	 */
	public int sumUp(Integer maxPerType, EntityType maxType){
		int cnt = 0;
		maxPerType = 0;
		maxType = EntityType.UNKNOWN;
		for(EntityType type : this.entities.keySet()){
			cnt += this.entities.get(type);
			if(this.entities.get(type) > maxPerType){
				maxPerType = this.entities.get(type);
				maxType = type;
			}
		}
		return cnt;
	}
}

/*
 * Takes a snapshot of entities, keeps those of the wanted types, tallies them per chunk and ranks
 * the chunks by count for paging and teleporting. Callers add wanted types and entities, then call
 * detect, which fills foundedEntities and builds searchResult ordered from most to fewest
 * entities. showPage and tp read only searchResult. It is null until detect has run and again
 * after clearAll, while clear leaves it in place.
 */
package me.ObnoLor.MobDetection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.ArrayUtils;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class EntityDetection {

	private MobDetection plugin;
	/**
	 * Snapshot filled by addEntities; detect scans it once.
	 */
	private ArrayList<Entity> entities;
	private List<EntityType> searchedEntities;
	/**
	 * Per-chunk tallies built by countEntity; lookups depend on ChunkLocation's equals and
	 * hashCode.
	 */
	private Map<ChunkLocation, CountedEntities> foundedEntities;
	/**
	 * Null means no finished search; an empty array means a search found nothing.
	 */
	private EntitySearchResult[] searchResult;

	public EntityDetection(MobDetection plugin) {
		this.plugin = plugin;
		this.searchedEntities = new ArrayList<EntityType>();
		this.entities = new ArrayList<Entity>();
		this.foundedEntities = new ConcurrentHashMap<ChunkLocation, CountedEntities>();
		this.searchResult = null;
	}

	public void addEntities(List<Entity> entities) {
		this.entities.addAll(entities);
	}

	/**
	 * Leaves searchResult untouched, so the previous results stay listable.
	 */
	public void clear() {
		this.entities.clear();
		this.searchedEntities.clear();
		this.foundedEntities.clear();
	}

	public void clearAll() {
		this.clear();
		this.searchResult = null;
	}

	public void addSearchedEntityType(EntityType type) {
		// The contains check keeps each type in the list once.
		if (!this.searchedEntities.contains(type)) {
			this.searchedEntities.add(type);
		}
	}

	public void addSearchedEntityType(List<EntityType> types) {
		for (EntityType type : types) {
			this.addSearchedEntityType(type);
		}
	}

	public void detect() {
		for (Entity entity : this.entities) {
			if (this.searchedEntities.contains(entity.getType())) {
				this.countEntity(entity);
			}
		}
		// One result per distinct chunk, so the array is sized to the map.
		this.searchResult = new EntitySearchResult[this.foundedEntities.size()];
		int i = 0;
		for (ChunkLocation chLoc : this.foundedEntities.keySet()) {
			this.searchResult[i] = new EntitySearchResult(chLoc, this.foundedEntities.get(chLoc));
			i++;
		}
		// The sort is ascending by entity count, so reversing puts the chunk with the most
		// entities at index 0.
		Arrays.sort(searchResult);
		ArrayUtils.reverse(this.searchResult);
	}

	private void countEntity(Entity e) {
		// Block coordinates divided by 16 and rounded down give chunk coordinates. Example: x = 37.5
		// gives chunk 2, x = -5 chunk -1.
		ChunkLocation chLoc = new ChunkLocation((int) Math.floor(e.getLocation().getX() / 16), (int) Math.floor(e.getLocation().getZ() / 16), e.getLocation().getWorld());
		CountedEntities cntEnt = null;
		if (this.foundedEntities.containsKey(chLoc)) {
			cntEnt = this.foundedEntities.get(chLoc);
		} else {
			cntEnt = new CountedEntities();
		}
		cntEnt.addEntity(e.getType());
		// Storing is needed for a newly created tally; for an existing one it re-stores the same
		// object.
		this.foundedEntities.put(chLoc, cntEnt);
	}

	public void showPage(Player p, int pagenum) {
		if (this.searchResult == null) {
			p.sendMessage(ChatColor.RED + this.plugin.getStrings().getNotSearched());
			return;
		} else if (this.searchResult.length == 0) {
			p.sendMessage(ChatColor.RED + this.plugin.getStrings().getNothingFound());
			return;
		}
		// Pages are zero-based with ten entries each; for example, 25 results give pages 0 to 2,
		// and page 2 shows entries 21 to 25.
		if (pagenum < 0 || pagenum * 10 >= this.searchResult.length) {
			p.sendMessage(this.plugin.getStrings().getPageNotAvaible());
		} else {
			// Entries are shown numbered from one (i + 1), the same numbering the tp command
			// takes.
			for (int i = pagenum * 10; i < (pagenum+1) * 10 && i < this.searchResult.length; i++) {
				p.sendMessage(ChatColor.YELLOW + " " + (i + 1) + ": " + this.searchResult[i].getResultString());
			}
		}
	}

	public void tp(Player p, int index){
		if(this.searchResult == null){
			p.sendMessage(ChatColor.RED + this.plugin.getStrings().getNotSearched());
			return;
		}
		if(index < 0 || index >= this.searchResult.length){			
			p.sendMessage(this.plugin.getStrings().getIndexNotAvaible());
		} else {
			// The world is looked up by name, since a result holds only the name.
			World world = this.plugin.getServer().getWorld(this.searchResult[index].getWorld());
			if(world != null){
				// Starts at the chunk centre at height 254 and steps down through air until a
				// non-air block or y 1, then adds one so the player lands above that block.
				Location tpLoc = new Location(world, this.searchResult[index].getXPos(), 254, this.searchResult[index].getZPos());
				while(tpLoc.getBlockY() > 1 && tpLoc.getBlock().getType() == Material.AIR){
					tpLoc.setY(tpLoc.getY() -1);
				}
				tpLoc.setY(tpLoc.getY() + 1);
				p.teleport(tpLoc);
			} else {
				p.sendMessage(ChatColor.RED + "Could not find world " + ChatColor.YELLOW + this.searchResult[index].getWorld());
			}
		}
	}
}

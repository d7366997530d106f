/*
 * Plugin entry point that builds config, permissions and localized messages, and handles the
 * detect command with info, search, stop, list and tp subcommands. A search builds the set of
 * wanted types and gathers entities from every world on the command's thread, then runs the
 * counting in an asynchronous task. task marks a search in progress, and searchStartedBy names the
 * player told when it ends. onCommand and the task synchronize on the plugin instance, so a stop
 * and a finishing search never interleave.
 */
package me.ObnoLor.MobDetection;

import java.util.List;

import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Ambient;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Golem;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.Item;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Monster;
import org.bukkit.entity.NPC;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Slime;
import org.bukkit.entity.WaterMob;
import org.bukkit.entity.Weather;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class MobDetection extends JavaPlugin {

	private MobDetectionConfig config;
	private MobDetectionPermission perm;
	private MobDetectionString plstr;
	/**
	 * Holds a name rather than a Player; it is looked up again when a message is sent, so a
	 * starter who is offline gets nothing.
	 */
	private String searchStartedBy = "";
	private EntityDetection entityDetection;
	/**
	 * Non-null only while a search is scheduled or running; the task clears it itself, or stop
	 * does.
	 */
	private BukkitTask task = null;

	@Override
	public void onEnable() {
		// MobDetectionString needs the language from config, so config is built first.
		this.config = new MobDetectionConfig(this);
		this.perm = new MobDetectionPermission(this);
		this.plstr = new MobDetectionString(this, this.config.getLang());
		this.entityDetection = new EntityDetection(this);
		
		this.getLogger().info("Loaded");
		this.sendInfo(this.getServer().getConsoleSender());
	}

	@Override
	public void onDisable() {
	}

	@Override
	public synchronized boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("detect")) {
			if (args.length == 0) { // commands need at least one parameter
				return false;
			}
			// Non-players can only use info; other subcommands return true so no usage text is
			// shown, and nothing is done.
			if (!(sender instanceof Player)) {
				if (args[0].equalsIgnoreCase("info")) {
					this.sendInfo(sender);
					return true;
				}
				return true;
			}
			Player p = (Player) sender;
			if (args[0].equalsIgnoreCase("info")) { // show plugin info to player
				if (this.perm.hasInfo(p)) {
					this.sendInfo(sender);
				} else {
					this.sendNoPermissions(p);
				}
				return true;
			}
			// only one search can run at the same time
			else if (args[0].equalsIgnoreCase("search")) { 
				if(!this.perm.hasSearch(p)){
					this.sendNoPermissions(p);
					return true;
				}
				return this.cmdSearch(p, cmd, args);
			}
			else if (args[0].equalsIgnoreCase("stop")) { // stop searching
				if(!this.perm.hasStop(p)){
					this.sendNoPermissions(p);
					return true;
				}
				if(this.task == null){
					p.sendMessage(ChatColor.RED + this.plstr.getNoRunningSearch());
					return true;
				}
				this.task.cancel();
				this.task = null;
				// clearAll drops partial data and resets searchResult, so list and tp report that
				// no search was made.
				this.entityDetection.clearAll();
				p.sendMessage(ChatColor.YELLOW + this.plstr.getSearchStopped());
				// The starter is also told when someone else stops the search; names are compared
				// ignoring case.
				if(!p.getName().equalsIgnoreCase(this.searchStartedBy)){
					Player pl = this.getServer().getPlayer(this.searchStartedBy);
					if(pl != null){
						pl.sendMessage(ChatColor.YELLOW + this.plstr.getSearchStopped());
					}
				}
				return true;
			} else if (args[0].equalsIgnoreCase("list")) { // show list of results from last search
				if(!this.perm.hasList(p)){
					this.sendNoPermissions(p);
					return true;
				}
				return this.cmdList(p, cmd, args);
			} else if(args[0].equalsIgnoreCase("tp")){
				if(!this.perm.hasTp(p)){
					this.sendNoPermissions(p);
					return true;
				}
				return this.cmdTp(p, cmd, args);
			}
		}
		// Returning false makes Bukkit show the command's usage text, which also happens for an
		// unknown subcommand.
		return false;
	}

	private void sendNoPermissions(Player p){
		p.sendMessage(ChatColor.RED + this.plstr.getNoPermissions());
	}

	private void sendInfo(CommandSender sender) {
		sender.sendMessage(this.getDescription().getFullName());
		sender.sendMessage("lang: " + this.config.getLang());
		sender.sendMessage(this.plstr.getLanguage());
	}

	public MobDetectionString getStrings() {
		return this.plstr;
	}

	private boolean cmdSearch(Player p, Command cmd, String[] args) {
		if(this.task != null){
			p.sendMessage(ChatColor.RED + this.plstr.getSearchRunning());
			return true;
		}
		// Old results are dropped before the new search, so list reports that no search was made
		// until it finishes.
		this.entityDetection.clearAll();
		String[] types;
		if (args.length == 1) { // no entities are defined -> search every
								// Monster/Slime
			types = new String[1];
			types[0] = "MONSTER";
		} else { // there is one more parameter -> split this parameter by |
			// For example, "monster|cow" yields two tokens; each is trimmed, and empty ones are
			// skipped.
			types = args[1].split("\\|");
		}
		for (String type : types) {
			type = type.trim();
			if(type.compareTo("") != 0){
				// Category words match by case-insensitive prefix, so "monsters" also works; only
				// "ALL" must match exactly, and anything else is tried as an entity type name.
				if (type.toLowerCase().startsWith("monster")) {
					for (EntityType et : EntityType.values()) {
						boolean isMonster = false;
						Class<? extends Entity> e = et.getEntityClass();
						// Types without an entity class never count as monsters here.
						if (e != null) {
							if (Monster.class.isAssignableFrom(e)
									|| Slime.class.isAssignableFrom(e)) {
								isMonster = true;
							}
						}
						if (isMonster) {
							this.entityDetection.addSearchedEntityType(et);
						}
					}
				} else if(type.toLowerCase().startsWith("passive") || type.toLowerCase().startsWith("animal")){
					for(EntityType et : EntityType.values()){
						boolean isPassive = false;
						Class<? extends Entity> e = et.getEntityClass();
						if(e != null){
							if(Animals.class.isAssignableFrom(e)
									||Ambient.class.isAssignableFrom(e)
									||NPC.class.isAssignableFrom(e)
									||WaterMob.class.isAssignableFrom(e)
									||Golem.class.isAssignableFrom(e)){
								isPassive = true;
							}
						}
						if(isPassive){
							this.entityDetection.addSearchedEntityType(et);
						}
					}
				} else if(type.toLowerCase().startsWith("misc")){
					for(EntityType et : EntityType.values()){
						boolean isMisc = false;
						Class<? extends Entity> e = et.getEntityClass();
						// Unlike the other categories, types with no entity class are counted as
						// misc; the null test comes first so isAssignableFrom is never given null.
						if(e == null || et == EntityType.FIREWORK || et == EntityType.ENDER_SIGNAL || et == EntityType.BOAT || Projectile.class.isAssignableFrom(e) || Minecart.class.isAssignableFrom(e) || Item.class.isAssignableFrom(e) || Weather.class.isAssignableFrom(e)){
							isMisc = true;
						}
						if(isMisc){
							this.entityDetection.addSearchedEntityType(et);
						}
					}
				} else if (type.toLowerCase().startsWith("block")){
					for(EntityType et : EntityType.values()){
						boolean isBlock = false;
						Class<? extends Entity> e = et.getEntityClass();
						if(e != null){
							if(	et == EntityType.ARMOR_STAND || 
								et == EntityType.FALLING_BLOCK || 
								et == EntityType.ENDER_CRYSTAL || Hanging.class.isAssignableFrom(e)){
								isBlock = true;
							}
						}
						if(isBlock){
							this.entityDetection.addSearchedEntityType(et);
						}
					}
				} else if (type.equalsIgnoreCase("ALL")){
					for (EntityType et : EntityType.values()){
						this.entityDetection.addSearchedEntityType(et);
					}
				} else {
					try {
						// The token must be an EntityType constant name in any case; for example,
						// "cave_spider" becomes CAVE_SPIDER, and an unknown name makes valueOf
						// throw.
						EntityType eType = EntityType.valueOf(type.toUpperCase());
						this.entityDetection.addSearchedEntityType(eType);
					} catch (IllegalArgumentException e) {
						// An unknown token ends the command before entities are gathered or a task
						// is scheduled.
						p.sendMessage(ChatColor.RED + this.plstr.getNoEntityWithNameFound(type));
						return true;
					}
				}
			}
		}
		// Entities are gathered on the thread running the command; only detection and counting
		// happen in the task.
		List<World> worlds = this.getServer().getWorlds();
		for (World cuWorld : worlds) {
			this.entityDetection.addEntities(cuWorld.getEntities());
		}

		// The task clears itself when it finishes, which allows a new search. It holds the plug-in's
		// lock like onCommand, so a stop waits for it, and a stopped search finds task null.
		this.task = this.getServer().getScheduler().runTaskAsynchronously(this, new Runnable(){
			@Override
			public void run(){
				synchronized(MobDetection.this){
					if(task != null){
						detectEntities();
						task = null;
					}
				}
			}
		});
		// Assigned after scheduling but still inside the synchronized onCommand, so the task
		// cannot read it before this line runs.
		this.searchStartedBy = p.getName();
		return true;
	}

	/**
	 * Runs inside the task while holding the plugin lock; if the starter is online, it sends a
	 * finished message and the first page.
	 */
	private void detectEntities(){
		this.entityDetection.detect();
		Player p = this.getServer().getPlayer(this.searchStartedBy);
		if(p != null){
			p.sendMessage(ChatColor.GREEN + "Search finished");
			this.entityDetection.showPage(p, 0);
		}	
	}

	private boolean cmdList(Player p, Command cmd, String[] args) {
		if (args.length > 1) {
			// NumberUtils.toInt gives 0 for text that is not a number, so input like "abc" is
			// rejected along with zero and negatives.
			int page = NumberUtils.toInt(args[1].trim());
			if (page <= 0) {
				p.sendMessage(ChatColor.RED + this.plstr.getWrongPageNum());
				return true;
			}
			// Users count pages from one, so page 1 becomes showPage index 0.
			this.entityDetection.showPage(p, page - 1);
		} else {
			this.entityDetection.showPage(p, 0);
		}
		return true;
	}
	
	private boolean cmdTp(Player p, Command cmd, String[]args){
		if(args.length > 1){
			// As with pages, 1 means the top-ranked chunk, and leaving out the argument also means
			// the first.
			int tppos = NumberUtils.toInt(args[1].trim());
			if (tppos <= 0) {
				p.sendMessage(ChatColor.RED + this.plstr.getWrongNum());
				return true;
			}
			this.entityDetection.tp(p, tppos - 1);
		} else {
			this.entityDetection.tp(p, 0);
		}
		return true;
	}

}

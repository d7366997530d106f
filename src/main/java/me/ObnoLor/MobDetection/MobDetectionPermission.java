/*
 * Checks one permission node per subcommand, each formed from the "MobDetection." prefix plus the
 * subcommand name, for example MobDetection.Search; both the plugin and the prefix are fixed at
 * construction.
 */
package me.ObnoLor.MobDetection;

import org.bukkit.entity.Player;

public class MobDetectionPermission {

	private MobDetection plugin;
	private String prefix;

	public MobDetectionPermission(MobDetection plugin) {
		this.prefix = "MobDetection.";
		this.plugin = plugin;
	}
	boolean hasSearch(Player p){
		return p.hasPermission(this.prefix + "Search");
	}
	boolean hasInfo(Player p){
		return p.hasPermission(this.prefix + "Info");
	}
	boolean hasList(Player p){
		return p.hasPermission(this.prefix + "List");
	}
	boolean hasStop(Player p){
		return p.hasPermission(this.prefix + "Stop");
	}
	public boolean hasTp(Player p){
		return p.hasPermission(this.prefix + "Tp");
	}
}

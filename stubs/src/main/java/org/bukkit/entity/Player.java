/** Stand-in for Bukkit: a player online, who types commands and can be teleported. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public Player(Server server, String name) {
		super(server, name);
	}

	/**
	 * Only prints; Bukkit moves the player.
	 */
	public void teleport(Location location) {
		this.sendMessage("teleported to " + location);
	}
}

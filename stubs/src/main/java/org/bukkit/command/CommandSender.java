/** Stand-in for Bukkit: who sends a command; what it is sent is printed on the server's console. */
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;

public class CommandSender {
	private final Server server;
	private final String name;
	private final Set<String> permissions = new HashSet<String>();

	public CommandSender(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void sendMessage(String message) {
		this.server.print("[" + this.name + "] " + message.replaceAll("\u00A7.", ""));
	}

	public void addPermission(String node) {
		this.permissions.add(node.toLowerCase());
	}

	/**
	 * Only added nodes count; Bukkit's console passes every node.
	 */
	public boolean hasPermission(String node) {
		return this.permissions.contains(node.toLowerCase());
	}
}

/** Stand-in for Bukkit: chat colours, printed as Minecraft's colour codes. */
package org.bukkit;

public enum ChatColor {
	RED('c'), GREEN('a'), WHITE('f'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + this.code;
	}
}

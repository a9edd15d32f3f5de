/*
 * Stand-in for the Bukkit server API: the chat colours that the plugins use.
 */
package org.bukkit;

public enum ChatColor {
	AQUA('b'), BLUE('9'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}

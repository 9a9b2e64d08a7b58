// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), BOLD('l'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}

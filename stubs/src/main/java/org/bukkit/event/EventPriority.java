// Stand-in for the Bukkit server API: the order listeners are called in, lowest first.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}

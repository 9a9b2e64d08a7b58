// Stand-in for the Bukkit server API: the block types the plug-in names, and DIRT, which it does not.
package org.bukkit;

public enum Material {
	STONE, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, SANDSTONE, HARD_CLAY, ENDER_STONE, EMERALD_ORE,
	IRON_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK, EMERALD_BLOCK, NETHERRACK, OBSIDIAN, LAPIS_BLOCK, QUARTZ,
	MOSSY_COBBLESTONE, DIRT
}

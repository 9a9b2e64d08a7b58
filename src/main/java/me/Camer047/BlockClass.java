/*
 * Pays players a random in-game money bonus when they break certain blocks. The constructor
 * registers the listener with the server and keeps the economy handle and the plugin. The plugin's
 * configuration is read fresh on every event. On each break, the block's material picks one pair
 * of config keys, and a roll out of 100 decides whether the bonus fires. On a hit, the configured
 * payout is deposited through the economy and the player is told the amount, or is sent an error
 * line if the deposit fails.
 */
package me.Camer047;

import java.util.Random;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Holds no per-event state. Every roll and config lookup is local to a single call of the handler.
 */
public class BlockClass implements Listener {
	/**
	 * Static, so constructing another BlockClass replaces the handle for every instance. It is set
	 * only from the constructor argument.
	 */
	public static Economy econ = null;
	/**
	 * Plugin instance whose getConfig() supplies the payout amounts and messages. It is read at
	 * event time, so values loaded into the config take effect without rebuilding the listener.
	 */
	mineformoney configGetter;

	  /**
	   * The economy argument must already be resolved by the caller, because it is copied once
	   * here and never looked up again.
	   */
	  public BlockClass(mineformoney plugin, Economy economy) {
	  // Registration happens in the constructor, so creating the object is enough to start
	  // receiving block break events.
	  plugin.getServer().getPluginManager().registerEvents(this, plugin);

		econ = economy;
		this.configGetter = plugin;
	
		}
	/**
	 * MONITOR runs after all other priorities, and ignoreCancelled skips breaks that another
	 * handler cancelled, so a bonus is paid only for breaks that go through. Each material test
	 * below is a separate if rather than an else-if, but a block has one type, so at most one
	 * branch runs per break.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void blockBreak(BlockBreakEvent e) {
		Player player = e.getPlayer();	
		// nextInt(100) returns 0 to 99, and the test <=10 accepts 0 through 10. That is eleven
		// values, so stone pays with about an 11% chance per block.
		if(e.getBlock().getType() == Material.STONE) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=10) {
			// Deposits the int read from the config key. The plugin's default for it is 5000. The
			// same key is read again for the message, so both show the same number unless the
			// config changes in between.
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("stonepayout"));
			// transactionSuccess reports whether the economy accepted the deposit. Only then is
			// the lucky message sent.
			if(r.transactionSuccess()) { //default payout would be 5000 for stone payout
			    // The message string is joined directly to the amount with no space. The default
			    // message ends with "$" followed by bold green formatting, so with defaults the
			    // player sees the dollar sign followed by 5000 in bold green.
			    player.sendMessage(configGetter.getConfig().getString("stoneluckymessage") + configGetter.getConfig().getInt("stonepayout"));
			} else {
			// On a failed deposit the player gets a fixed red error line. Nothing is retried or
			// logged.
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}
		// Ores and storage blocks use <=1, which accepts only 0 and 1. That gives 2 chances in 100
		// (2%), against 11% for stone.
		if(e.getBlock().getType() == Material.COAL_ORE) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=1) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("coalorepayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for coal ore payout
			    player.sendMessage(configGetter.getConfig().getString("coaloreluckymessage") + configGetter.getConfig().getInt("coalorepayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}
				// The same pattern is repeated for each material, keyed by its own payout and
				// message names. These keys must match exactly the defaults added by the plugin,
				// including spellings such as "hardendclay" and "netherack". Otherwise getInt
				// yields 0 and getString yields null.
				if(e.getBlock().getType() == Material.IRON_ORE) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=1) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("ironorepayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for iron ore payout
			    player.sendMessage(configGetter.getConfig().getString("ironoreluckymessage") + configGetter.getConfig().getInt("ironorepayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}	
				if(e.getBlock().getType() == Material.GOLD_ORE) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=1) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("goldorepayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for gold ore payout
			    player.sendMessage(configGetter.getConfig().getString("goldoreluckymessage") + configGetter.getConfig().getInt("goldorepayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}
				if(e.getBlock().getType() == Material.DIAMOND_ORE) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=1) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("diamondorepayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for diamond ore payout
			    player.sendMessage(configGetter.getConfig().getString("diamondoreluckymessage") + configGetter.getConfig().getInt("diamondorepayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}
				// Sandstone uses <=10, like stone: 11 values out of 100, about 11%.
				if(e.getBlock().getType() == Material.SANDSTONE) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=10) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("sandstonepayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for sandstone payout
			    player.sendMessage(configGetter.getConfig().getString("sandstoneluckymessage") + configGetter.getConfig().getInt("sandstonepayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}
				// The keys read here are spelled "hardendclay", matching the plugin's defaults.
				// The roll chance is 11%.
				if(e.getBlock().getType() == Material.HARD_CLAY) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=10) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("hardendclaypayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for hard clay payout
			    player.sendMessage(configGetter.getConfig().getString("hardendclayluckymessage") + configGetter.getConfig().getInt("hardendclaypayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}		
				if(e.getBlock().getType() == Material.ENDER_STONE) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=10) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("endstonepayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for endstone payout
			    player.sendMessage(configGetter.getConfig().getString("endstoneluckymessage") + configGetter.getConfig().getInt("endstonepayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}
				// Emerald ore uses the 2% roll, like the other ores.
				if(e.getBlock().getType() == Material.EMERALD_ORE) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=1) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("emeraldorepayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for emerald ore payout
			    player.sendMessage(configGetter.getConfig().getString("emeraldoreluckymessage") + configGetter.getConfig().getInt("emeraldorepayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}				
				// The iron, gold, diamond and emerald storage blocks all use <=1, a 2% chance
				// each.
				if(e.getBlock().getType() == Material.IRON_BLOCK) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=1) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("ironblockpayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for ironblock payout
			    player.sendMessage(configGetter.getConfig().getString("ironblockluckymessage") + configGetter.getConfig().getInt("ironblockpayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}
				if(e.getBlock().getType() == Material.GOLD_BLOCK) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=1) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("goldblockpayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for gold block payout
			    player.sendMessage(configGetter.getConfig().getString("goldblockluckymessage") + configGetter.getConfig().getInt("goldblockpayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}				
				if(e.getBlock().getType() == Material.DIAMOND_BLOCK) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=1) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("diamondblockpayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for diamond block payout
			    player.sendMessage(configGetter.getConfig().getString("diamondblockluckymessage") + configGetter.getConfig().getInt("diamondblockpayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}	
				if(e.getBlock().getType() == Material.EMERALD_BLOCK) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=1) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("emeraldblockpayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for emerald block payout
			    player.sendMessage(configGetter.getConfig().getString("emeraldblockluckymessage") + configGetter.getConfig().getInt("emeraldblockpayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}				
				// The netherrack branch reads keys spelled "netherack" and rolls at 11%.
				if(e.getBlock().getType() == Material.NETHERRACK) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=10) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("netherackpayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for netherack payout
			    player.sendMessage(configGetter.getConfig().getString("netherackluckymessage") + configGetter.getConfig().getInt("netherackpayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}				
				// Obsidian uses <=11, accepting 0 through 11. That is twelve values, so a 12%
				// chance.
				if(e.getBlock().getType() == Material.OBSIDIAN) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=11) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("obsidianpayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for obsidian payout
			    player.sendMessage(configGetter.getConfig().getString("obsidianluckymessage") + configGetter.getConfig().getInt("obsidianpayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}	
				// Lapis block uses <=10, an 11% chance.
				if(e.getBlock().getType() == Material.LAPIS_BLOCK) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=10) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("lapisblockpayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for lapis block payout
			    player.sendMessage(configGetter.getConfig().getString("lapisblockluckymessage") + configGetter.getConfig().getInt("lapisblockpayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}		
				// Matches Material.QUARTZ against the broken block's type. It rolls at 11%.
				if(e.getBlock().getType() == Material.QUARTZ) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=10) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("quartzpayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for quartz payout
			    player.sendMessage(configGetter.getConfig().getString("quartzluckymessage") + configGetter.getConfig().getInt("quartzpayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}			
				// Mossy cobblestone also uses <=11, a 12% chance.
				if(e.getBlock().getType() == Material.MOSSY_COBBLESTONE) {
		Random random = new Random();
		int luckyMine = 100;
		int chanceofluckyMine = random.nextInt(luckyMine);
		if (chanceofluckyMine <=11) {
			EconomyResponse r = econ.depositPlayer(player, configGetter.getConfig().getInt("mossycobblestonepayout"));
			if(r.transactionSuccess()) { //default payout would be 5000 for mossy cobblestone payout
			    player.sendMessage(configGetter.getConfig().getString("mossycobblestoneluckymessage") + configGetter.getConfig().getInt("mossycobblestonepayout"));
			} else {
			player.sendMessage(ChatColor.RED + "An Error Occured, Please Contact " + ChatColor.GREEN + "Quillfern"); 
				}
			}
		}
	}
}

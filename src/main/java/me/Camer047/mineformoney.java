/*
 * Plugin entry point. On enable it resolves an economy provider through Vault's service registry
 * and creates the block-break listener with that provider. It then registers default payout
 * amounts and messages, which the listener reads at event time. If no provider can be found, it
 * logs a severe message and disables itself. On disable it writes the configuration, defaults
 * included, to disk.
 */
package me.Camer047;

import java.util.logging.Logger;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class mineformoney extends JavaPlugin{
	/**
	 * Logger named "Minecraft", used for the severe and disable messages. Other messages go
	 * through getLogger().
	 */
	private static final Logger log = Logger.getLogger("Minecraft");	
	/**
	 * Filled in by setupEconomy. It stays null when Vault or an economy registration is absent.
	 */
	public static Economy econ = null; //vault hook
	
	
	@Override
	public void onEnable() {
	getLogger().info("Mine For Money by Quillfern has Been Enabled!");
	PluginManager pm = this.getServer().getPluginManager();
	// Must run before the listener is created. setupVault calls setupEconomy, which sets econ, and
	// BlockClass copies that value once in its constructor.
	setupVault(pm);
	// No reference is kept, because the listener registers itself with the plugin manager in its
	// constructor.
	new BlockClass(this, econ);
	//create config settings
	getConfig().addDefault("#", "If you change a payout value, be sure to change the message!");
	getConfig().addDefault("##", "Make sure the server is OFF when editing this config file!");
	getConfig().addDefault("stonepayout", 5000);
	getConfig().addDefault("coalorepayout", 5000);
	getConfig().addDefault("ironorepayout", 5000);
	getConfig().addDefault("goldorepayout", 5000);
	getConfig().addDefault("diamondorepayout", 5000);
	getConfig().addDefault("sandstonepayout", 5000);
	getConfig().addDefault("hardendclaypayout", 5000);
	getConfig().addDefault("endstonepayout", 5000);
	getConfig().addDefault("emeraldorepayout", 5000);
	getConfig().addDefault("ironblockpayout", 5000);
	getConfig().addDefault("goldblockpayout", 5000);
	getConfig().addDefault("diamondblockpayout", 5000);
	getConfig().addDefault("emeraldblockpayout", 5000);
	getConfig().addDefault("netherackpayout", 5000);
	getConfig().addDefault("obsidianpayout", 5000);
	getConfig().addDefault("lapisblockpayout", 5000);
	getConfig().addDefault("quartzpayout", 5000);
	getConfig().addDefault("mossycobblestonepayout", 5000);
	// Each default message ends with "$" and bold green codes. The amount the listener appends
	// therefore shows as a bold green figure after the dollar sign.
	getConfig().addDefault("stoneluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("coaloreluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("ironoreluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("goldoreluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("diamondoreluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("sandstoneluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("hardendclayluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("endstoneluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("emeraldoreluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("ironblockluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("goldblockluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("diamondblockluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("emeraldblockluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("netherackluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("obsidianluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD); 
	getConfig().addDefault("lapisblockluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD);
	getConfig().addDefault("quartzluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD);
	getConfig().addDefault("mossycobblestoneluckymessage", "You got lucky and found "+ChatColor.GREEN+ChatColor.BOLD+"$"+ChatColor.GREEN+ChatColor.BOLD);
	// copyDefaults(true) copies the defaults into the config as real values, while keeping any
	// values already loaded from the file. The file itself is written only by saveConfig in
	// onDisable.
	getConfig().options().copyDefaults(true);
	// Logs one default message to the console as a visible check that the defaults were
	// registered.
	getLogger().info("Here we are: " + getConfig().get("emeraldblockluckymessage"));
    //vault hook
	if (!setupEconomy() ) {
        log.severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
        getServer().getPluginManager().disablePlugin(this);
        return;
    }
    // Repeats the lookup after success. This reassigns the same static field.
    setupEconomy();
	}
	
	@Override
	public void onDisable() {
		log.info(String.format("[%s] Disabled Version %s", getDescription().getName(), getDescription().getVersion()));
		// Writes the current config, including the copied defaults, to the plugin's config file.
		saveConfig();
	}

	/**
	 * Checks that a plugin named "Vault" is loaded and is the Vault class, then logs its version.
	 * A missing economy only produces a warning here. The decision to disable is made later in
	 * onEnable.
	 */
	private void setupVault(PluginManager pm){
        Plugin vault = pm.getPlugin("Vault");
        if(vault != null && vault instanceof Vault) {
            getLogger().info("Loaded Vault v"+vault.getDescription().getVersion());
            if(!setupEconomy() ) {
                getLogger().warning("No economy plugin installed.");
            }
        } else {
            getLogger().warning("Vault not loaded, please check your plugins folder or console.");
        }
    }
	
	/**
	 * Returns true only when the Vault plugin is present and a non-null Economy provider is
	 * registered. As a side effect it stores that provider in econ.
	 */
	private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
	
	/**
	 * Handles only a command named "null" sent by a player, replying with an empty message. Any
	 * other command, or the console as sender, returns false, which Bukkit treats as failure.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
	if(cmd.getName().equalsIgnoreCase("null") && sender instanceof Player) {
			sender.sendMessage("");
			return true;
	}
		
		return false;
		
	}
}

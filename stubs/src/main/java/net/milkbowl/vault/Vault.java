// Stand-in for Vault: a plug-in named Vault, which the stand-in server enables.
package net.milkbowl.vault;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
}

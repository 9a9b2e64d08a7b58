// Stand-in for the Bukkit server API: the base class of a plug-in, given its server, plugin.yml and
// data folder by the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Bukkit's constructor requires its PluginClassLoader; here any code constructs one, then must
 * call init.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private final Logger logger = new Logger(null, null) {
		@Override
		public void log(LogRecord record) {
			record.setMessage("[" + description.getName() + "] " + record.getMessage());
			super.log(record);
		}
	};

	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		logger.setParent(Logger.getLogger(""));
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	/**
	 * Bukkit also sets defaults from a config.yml bundled in the plug-in; this doesn't.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			try {
				config.load(new File(dataFolder, "config.yml"));
			} catch (IOException e) {
				logger.severe("Could not load config.yml: " + e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}

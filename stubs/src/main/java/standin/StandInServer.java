// Stand-in for the server that hosts a Bukkit plug-in: it enables Vault and an economy, loads and
// enables each plug-in in plugins/, then takes console lines that play what players do.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;

public class StandInServer {
	public static void main(String[] args) throws Exception {
		run(new File("."), args, new BufferedReader(new InputStreamReader(System.in, "UTF-8")),
				new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
	}

	/** Runs a server in folder until "stop" or the end of in; options: --no-vault, --no-economy. */
	public static void run(File folder, String[] options, BufferedReader in, PrintStream out) throws Exception {
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});

		List<String> given = Arrays.asList(options);
		Server server = new Server();
		PluginManager pm = server.getPluginManager();
		MemoryEconomy economy = new MemoryEconomy();
		File plugins = new File(folder, "plugins");
		if (!given.contains("--no-vault")) {
			Vault vault = new Vault();
			vault.init(server, new PluginDescriptionFile("Vault", "1.7.3"), new File(plugins, "Vault"));
			pm.enablePlugin(vault);
			if (!given.contains("--no-economy")) {
				server.getServicesManager().register(Economy.class, economy);
			}
		}
		File[] files = plugins.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				// Bukkit loads only jars, ordered by depend and softdepend; here a folder with
				// plugin.yml also loads, in file-name order.
				if (file.getName().endsWith(".jar") || new File(file, "plugin.yml").isFile()) {
					// Each plug-in is enabled as soon as it loads; Bukkit loads all and calls
					// onLoad before enabling any.
					pm.enablePlugin(pm.loadPlugin(file));
				}
			}
		}

		Map<String, Player> players = new HashMap<>();
		Function<String, Player> player = name -> players.computeIfAbsent(name, n -> new Player(n, out));
		CommandSender console = out::println;
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().split("\\s+");
			try {
				if (words[0].equals("break") && words.length >= 3) {
					Material type = Material.valueOf(words[2]);
					for (int i = words.length > 3 ? Integer.parseInt(words[3]) : 1; i > 0; i--) {
						pm.callEvent(new BlockBreakEvent(new Block(type), player.apply(words[1])));
					}
				} else if (words[0].equals("balance") && words.length == 2) {
					out.println(words[1] + ": " + economy.getBalance(player.apply(words[1])));
				} else if (words[0].equals("as") && words.length >= 3) {
					dispatch(pm, player.apply(words[1]), Arrays.copyOfRange(words, 2, words.length));
				} else if (!words[0].isEmpty()) {
					dispatch(pm, console, words);
				}
			} catch (RuntimeException e) {
				out.println(e);
			}
		}
		pm.disablePlugins();
	}

	private static void dispatch(PluginManager pm, CommandSender sender, String[] words) {
		String name = words[0].toLowerCase();
		for (Plugin plugin : pm.getPlugins()) {
			Map<String, Object> declared = plugin.getDescription().getCommands().get(name);
			if (declared != null) {
				// Unlike Bukkit, no permission is tested before onCommand.
				if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
					Object usage = declared.get("usage");
					sender.sendMessage(usage == null ? "/" + name : usage.toString().replace("<command>", words[0]));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}
}

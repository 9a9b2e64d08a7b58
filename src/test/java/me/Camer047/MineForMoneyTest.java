/*
 * Drives the plug-in end to end: each test lays out a temporary server folder, links the compiled
 * classes into its plugins folder, feeds console lines to StandInServer.run and checks the printed
 * output and config.yml. Player messages are read as whole "[name] text" lines and balances from
 * "name: value" lines. Entry i of TYPES, MATERIALS and CHANCES describes one block, and the tests
 * expect each payout to be 5000 unless a config overrides it.
 */
package me.Camer047;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/** Each test starts the stand-in server, which loads the plug-in from target/classes, and plays a console. */
public class MineForMoneyTest {
	/**
	 * The amount follows this text directly, so a paid break prints "[alice] " + MESSAGE + 5000 as
	 * one line.
	 */
	private static final String MESSAGE = "You got lucky and found \u00a7a\u00a7l$\u00a7a\u00a7l";
	/**
	 * Expected in place of MESSAGE when the economy refuses a deposit.
	 */
	private static final String ERROR = "\u00a7cAn Error Occured, Please Contact \u00a7aQuillfern";
	private static final String[] TYPES = {"stone", "coalore", "ironore", "goldore", "diamondore", "sandstone",
			"hardendclay", "endstone", "emeraldore", "ironblock", "goldblock", "diamondblock", "emeraldblock",
			"netherack", "obsidian", "lapisblock", "quartz", "mossycobblestone"};
	private static final String[] MATERIALS = {"STONE", "COAL_ORE", "IRON_ORE", "GOLD_ORE", "DIAMOND_ORE", "SANDSTONE",
			"HARD_CLAY", "ENDER_STONE", "EMERALD_ORE", "IRON_BLOCK", "GOLD_BLOCK", "DIAMOND_BLOCK", "EMERALD_BLOCK",
			"NETHERRACK", "OBSIDIAN", "LAPIS_BLOCK", "QUARTZ", "MOSSY_COBBLESTONE"};
	/**
	 * Percentages, used as p = CHANCES[i] / 100; stone's 11 means about 11 paid breaks in 100.
	 */
	private static final int[] CHANCES = {11, 2, 2, 2, 2, 11, 11, 11, 2, 2, 2, 2, 2, 11, 12, 11, 11, 12};

	/**
	 * JUnit gives each test a new folder and deletes it afterwards, so a config.yml from one test
	 * never reaches another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns all the server printed, log lines included, decoded as UTF-8 so the section signs in
	 * messages survive; options pass to StandInServer as flags.
	 */
	private String run(String input, String... options) throws Exception {
		Path link = folder.getRoot().toPath().resolve("plugins/mineformoney-classes");
		// Some tests call run twice on one folder, and createSymbolicLink throws if the link
		// already exists.
		if (!Files.exists(link)) {
			Files.createDirectories(link.getParent());
			// A link rather than a copy, so the server loads the current build as a folder holding
			// plugin.yml.
			Files.createSymbolicLink(link, new File("target/classes").getAbsoluteFile().toPath());
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		StandInServer.run(folder.getRoot(), options, new BufferedReader(new StringReader(input)),
				new PrintStream(bytes, true, "UTF-8"));
		return bytes.toString("UTF-8");
	}

	/**
	 * The server gives each plug-in plugins/<name from plugin.yml> as its data folder.
	 */
	private File configFile() {
		return new File(folder.getRoot(), "plugins/MineForMoney/config.yml");
	}

	private Map<String, Object> readConfig() throws Exception {
		try (Reader in = new InputStreamReader(new FileInputStream(configFile()), StandardCharsets.UTF_8)) {
			return new Yaml().load(in);
		}
	}

	private void writeConfig(Map<String, Object> config) throws Exception {
		// Some tests write the config before the first run, when this folder does not exist yet.
		configFile().getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(configFile()), StandardCharsets.UTF_8)) {
			new Yaml().dump(config, out);
		}
	}

	/**
	 * Counts exact whole-line matches, so a line with extra text does not count.
	 */
	private static int count(String out, String line) {
		int n = 0;
		for (String l : out.split("\n")) {
			n += l.equals(line) ? 1 : 0;
		}
		return n;
	}

	private static double balance(String out, String player) {
		// (?m) anchors ^ and $ at each line; only the first match is read, and a missing one fails
		// with the whole output as the message.
		Matcher m = Pattern.compile("(?m)^" + player + ": (.*)$").matcher(out);
		assertTrue(out, m.find());
		return Double.parseDouble(m.group(1));
	}

	@Test
	public void breakingAListedBlockPaysItsPayoutWithItsMessage() throws Exception {
		// With stone's 11% chance, 200 breaks give about 22 messages; none at all has odds near
		// 0.89^200, about 8e-11.
		String out = run("break alice STONE 200\nbalance alice\n");
		int messages = count(out, "[alice] " + MESSAGE + 5000);
		assertTrue(out, messages > 0);
		// One payment per message, so the balance is exactly 5000 times the count; whole numbers
		// let the delta be 0.
		assertEquals(5000.0 * messages, balance(out, "alice"), 0);
	}

	@Test
	public void stopWritesEveryKeyAndEditedValuesArePaidAtTheNextStart() throws Exception {
		// A run of only stop enables and disables the plug-in, after which config.yml must hold
		// every key.
		assertTrue(run("stop\n").contains("[MineForMoney] Disabled Version 1.0"));
		Map<String, Object> config = readConfig();
		for (String type : TYPES) {
			assertEquals(type, 5000, config.get(type + "payout"));
			assertEquals(type, MESSAGE, config.get(type + "luckymessage"));
		}
		// Edited values must replace the defaults at the next start: the line becomes "[alice]
		// Found 7" and each pays 7.
		config.put("stonepayout", 7);
		config.put("stoneluckymessage", "Found ");
		writeConfig(config);
		String out = run("break alice STONE 200\nbalance alice\n");
		int messages = count(out, "[alice] Found 7");
		assertTrue(out, messages > 0);
		assertEquals(7.0 * messages, balance(out, "alice"), 0);
	}

	/** Another plug-in that protects every block, as a protection plug-in does in its areas. */
	public static class Protector extends JavaPlugin implements Listener {
		/**
		 * Registering itself makes protect receive every BlockBreakEvent the server calls.
		 */
		@Override
		public void onEnable() {
			getServer().getPluginManager().registerEvents(this, this);
		}

		@EventHandler
		public void protect(BlockBreakEvent e) {
			e.setCancelled(true);
		}
	}

	@Test
	public void aBreakThatAnotherPluginCancelsIsNotPaid() throws Exception {
		// The folder holds only plugin.yml, so the main class resolves through the test class
		// path; "protector" sorts after "mineformoney-classes", so it is enabled second.
		File protector = new File(folder.getRoot(), "plugins/protector/plugin.yml");
		protector.getParentFile().mkdirs();
		Files.write(protector.toPath(), ("name: Protector\nversion: 1\nmain: " + Protector.class.getName()).getBytes("UTF-8"));
		String out = run("break alice STONE 200\nbalance alice\n");
		assertFalse(out, out.contains("[alice]"));
		assertEquals(0, balance(out, "alice"), 0);
	}

	@Test
	public void nullCommandSendsAPlayerAnEmptyMessageAndTheConsoleItsUsage() throws Exception {
		// The first line sends the command null as alice, the second from the console.
		String out = run("as alice null\nnull\n");
		assertEquals(out, 1, count(out, "[alice] "));
		// The "/null" line is the form dispatch prints when a declared command's onCommand returns
		// false.
		assertEquals(out, 1, count(out, "/null"));
	}

	@Test
	public void eachBlockTypePaysAtItsOwnRateAndAnUnlistedBlockNever() throws Exception {
		int breaks = 3000;
		// DIRT is in no list, so its player is the control and must end at 0.
		StringBuilder input = new StringBuilder("break dirt DIRT " + breaks + "\nbalance dirt\n");
		for (int i = 0; i < TYPES.length; i++) {
			input.append("break ").append(TYPES[i]).append(' ').append(MATERIALS[i]).append(' ').append(breaks)
					.append("\nbalance ").append(TYPES[i]).append('\n');
		}
		String out = run(input.toString());
		assertEquals(0, balance(out, "dirt"), 0);
		for (int i = 0; i < TYPES.length; i++) {
			double p = CHANCES[i] / 100.0;
			// Six standard deviations either side: a fair run falls outside about once in 10^9.
			double band = 6 * Math.sqrt(breaks * p * (1 - p));
			// balance / 5000 counts payouts. For stone, p = 0.11: mean 330, sd = sqrt(3000 × 0.11
			// × 0.89) ≈ 17.1, band ≈ 103, so 227 to 433 pass; diamond ore gives 60 ± 46.
			assertEquals(TYPES[i], breaks * p, balance(out, TYPES[i]) / 5000, band);
		}
	}

	@Test
	public void aRefusedDepositShowsTheErrorAndLeavesTheBalance() throws Exception {
		// Only stonepayout is set, to -5; MemoryEconomy refuses any negative deposit.
		writeConfig(Collections.<String, Object>singletonMap("stonepayout", -5));
		String out = run("break alice STONE 200\nbalance alice\n");
		assertTrue(out, count(out, "[alice] " + ERROR) > 0);
		assertFalse(out, out.contains("[alice] " + MESSAGE));
		assertEquals(0, balance(out, "alice"), 0);
	}

	@Test
	public void withoutVaultOrAnEconomyItDisablesItselfAndStillWritesItsConfig() throws Exception {
		// --no-vault leaves Vault out; --no-economy enables Vault but registers no Economy.
		String[][] cases = {{"--no-vault", "Vault not loaded, please check your plugins folder or console."},
				{"--no-economy", "No economy plugin installed."}};
		for (String[] c : cases) {
			String out = run("break alice STONE 200\nbalance alice\n", c[0]);
			assertTrue(out, out.indexOf(c[1]) < out.indexOf("[MineForMoney] - Disabled due to no Vault dependency found!"));
			// Needed because a missing reason gives indexOf -1, which passes the check above.
			assertTrue(out, out.indexOf(c[1]) >= 0);
			// The plug-in must disable itself at startup, before the console lines run.
			assertTrue(out, out.indexOf("Disabled Version") < out.indexOf("alice: 0.0"));
			assertFalse(out, out.contains("[alice]") || out.contains("Exception"));
			// Proves config.yml was still written, and removes it so the second case, sharing the
			// folder, starts without one.
			assertTrue(configFile().delete());
		}
	}
}

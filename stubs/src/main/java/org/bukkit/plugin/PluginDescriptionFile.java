// Stand-in for the Bukkit server API: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	/**
	 * Bukkit rejects a plugin.yml lacking name, version or main; this accepts it.
	 */
	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(in);
	}

	public PluginDescriptionFile(String name, String version) {
		yaml = new HashMap<>();
		yaml.put("name", name);
		yaml.put("version", version);
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = yaml.get("commands");
		return commands == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) commands;
	}
}

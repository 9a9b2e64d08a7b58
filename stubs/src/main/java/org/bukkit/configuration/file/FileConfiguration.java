// Stand-in for the Bukkit server API: a plug-in's config.yml, with defaults beneath its values.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Keys are flat here; Bukkit reads dots in a path as nested sections.
 */
public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/** The options are kept on the configuration itself. */
	public FileConfiguration options() {
		return this;
	}

	/** When true, save also writes every default that the values lack. */
	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public int getInt(String path) {
		Object value = get(path);
		// A non-number value gives 0 here, not the default's number as in Bukkit.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public void load(File file) throws IOException {
		// A missing file is skipped; Bukkit's load throws FileNotFoundException.
		if (file.exists()) {
			try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				Map<String, Object> map = new Yaml().load(in);
				if (map != null) {
					values.putAll(map);
				}
			}
		}
	}

	public void save(File file) throws IOException {
		Map<String, Object> map = new LinkedHashMap<>(values);
		if (copyDefaults) {
			for (Map.Entry<String, Object> e : defaults.entrySet()) {
				map.putIfAbsent(e.getKey(), e.getValue());
			}
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, out);
		}
	}
}

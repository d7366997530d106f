/** Stand-in for Bukkit: a plug-in's settings, read from YAML; later loads override earlier ones. */
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<String, Object>();

	public void load(InputStream in) {
		Map<String, Object> loaded = new Yaml().load(in);
		if (loaded != null) {
			this.values.putAll(loaded);
		}
	}

	/**
	 * Dotted paths aren't resolved, unlike Bukkit.
	 */
	public String getString(String path) {
		Object value = this.values.get(path);
		return value == null ? null : value.toString();
	}

	public void set(String path, Object value) {
		this.values.put(path, value);
	}
}

/** Stand-in for Bukkit: a plug-in's plugin.yml. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) {
		// Unlike Bukkit, a missing name, version or main is not rejected.
		this.yaml = new Yaml().load(in);
	}

	public String getName() {
		return (String) this.yaml.get("name");
	}

	public String getFullName() {
		return this.getName() + " v" + this.yaml.get("version");
	}

	public String getMain() {
		return (String) this.yaml.get("main");
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) this.yaml.get("commands");
	}
}

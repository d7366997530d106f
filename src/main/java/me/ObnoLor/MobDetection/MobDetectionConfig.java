/*
 * Reads the language setting from the plugin configuration and saves the default config file when
 * none exists yet.
 */
package me.ObnoLor.MobDetection;

import java.io.File;

public class MobDetectionConfig {

	private MobDetection plugin;
	private String lang;

	public MobDetectionConfig(MobDetection plugin) {
		this.lang = "en";
		this.plugin = plugin;
		// The "en" start value is replaced by whatever getConfig returns for lang.
		this.lang = plugin.getConfig().getString("lang");
		
		// Set Config-File if there was no before
		File f = new File("plugins/MobDetection/config.yml");
		if (!f.exists()) {
			plugin.saveDefaultConfig();
		}
	}

	public void setLang(String lang) {
		// Changes only the in-memory configuration; nothing here writes it to disk.
		this.plugin.getConfig().set("lang", lang);
		this.lang = lang;
	}

	public String getLang() {
		return this.lang;
	}

}

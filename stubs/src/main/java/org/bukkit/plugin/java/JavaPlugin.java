/** Stand-in for Bukkit: the base of a plug-in, given its server, plugin.yml and data folder. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return this.server;
	}

	public PluginDescriptionFile getDescription() {
		return this.description;
	}

	public Logger getLogger() {
		// A plain logger named after the plug-in, unlike Bukkit's PluginLogger, which prefixes
		// each record with the plug-in's name.
		return Logger.getLogger(this.description.getName());
	}

	/** The bundled config.yml, overridden by the one in the data folder where that exists. */
	public FileConfiguration getConfig() {
		if (this.config == null) {
			this.config = new FileConfiguration();
			try (InputStream bundled = this.getClass().getResourceAsStream("/config.yml")) {
				this.config.load(bundled);
				File saved = new File(this.dataFolder, "config.yml");
				if (saved.exists()) {
					try (InputStream in = new FileInputStream(saved)) {
						this.config.load(in);
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return this.config;
	}

	public void saveDefaultConfig() {
		File saved = new File(this.dataFolder, "config.yml");
		if (!saved.exists()) {
			this.dataFolder.mkdirs();
			try (InputStream bundled = this.getClass().getResourceAsStream("/config.yml")) {
				Files.copy(bundled, saved.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}

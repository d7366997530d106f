/**
 * Stand-in for the Minecraft server: it loads the plug-in through plugin.yml, ticks every 50 ms and
 * reads console lines: "detect ..." as the console, "join NAME", "perm NAME NODE",
 * "as NAME detect ...", "summon TYPE X Y Z [WORLD]", "setblock X Y Z MATERIAL [WORLD]" and "stop".
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new ConcurrentHashMap<String, Player>();
	/**
	 * This console sender holds no permission node unless one is added, unlike Bukkit's console,
	 * which is op and passes permission checks.
	 */
	private final CommandSender console = new CommandSender(this, "console");
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<String> output = Collections.synchronizedList(new ArrayList<String>());
	private PluginDescriptionFile description;
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load();
		ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
		ticker.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.command(line);
			} catch (RuntimeException e) {
				server.print("Error: " + e);
			}
		}
		ticker.shutdown();
		server.tick();
		server.getScheduler().await();
		server.plugin.onDisable();
	}

	/** Creates the plug-in named as main in plugin.yml and enables it. */
	public void load() throws ReflectiveOperationException {
		this.description = new PluginDescriptionFile(this.getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		this.plugin = (JavaPlugin) Class.forName(this.description.getMain()).getDeclaredConstructor().newInstance();
		this.plugin.init(this, this.description, new File("plugins", this.description.getName()));
		this.plugin.onEnable();
	}

	public synchronized void tick() {
		this.scheduler.tick();
	}

	public synchronized void command(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "join":
			this.world("world");
			this.players.put(words[1].toLowerCase(), new Player(this, words[1]));
			break;
		case "perm":
			this.getPlayer(words[1]).addPermission(words[2]);
			break;
		case "as":
			this.dispatch(this.getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
			break;
		case "summon":
			World world = this.world(words.length > 5 ? words[5] : "world");
			world.spawnEntity(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])), EntityType.valueOf(words[1].toUpperCase()));
			break;
		case "setblock":
			this.world(words.length > 5 ? words[5] : "world").setType(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Material.valueOf(words[4].toUpperCase()));
			break;
		default:
			this.dispatch(this.console, words);
		}
	}

	/** Hands a command that plugin.yml declares to the plug-in; when it returns false, sends the usage. */
	private void dispatch(CommandSender sender, String[] words) {
		Map<String, Object> declared = this.description.getCommands().get(words[0].toLowerCase());
		if (declared == null) {
			sender.sendMessage("Unknown command " + words[0]);
		} else if (!this.plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			for (String usage : String.valueOf(declared.get("usage")).split("\n")) {
				sender.sendMessage(usage.replace("<command>", words[0]));
			}
		}
	}

	public void print(String line) {
		this.output.add(line);
		System.out.println(line);
	}

	/** Every line printed so far. */
	public List<String> getOutput() {
		return this.output;
	}

	/**
	 * Worlds exist only once join, summon or setblock names them, so getWorld("world") gives null
	 * before that, while a real server loads its default world on start.
	 */
	private World world(String name) {
		World world = this.worlds.get(name);
		if (world == null) {
			world = new World(name);
			this.worlds.put(name, world);
		}
		return world;
	}

	public CommandSender getConsoleSender() {
		return this.console;
	}

	/**
	 * Only an exact, case-insensitive name matches here; Bukkit's getPlayer also falls back to a
	 * player whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		return this.players.get(name.toLowerCase());
	}

	public World getWorld(String name) {
		return this.worlds.get(name);
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(this.worlds.values());
	}

	public BukkitScheduler getScheduler() {
		return this.scheduler;
	}
}

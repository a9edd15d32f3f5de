/*
 * Stand-in for the Bukkit server API: the host that loads a plugin through its plugin.yml, lets
 * players join and hands commands to the plugin's executors. A new Server becomes Bukkit's server.
 */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> banList = new HashSet<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public Server() {
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		Player player = players.get(name.toLowerCase());
		return player != null && player.isOnline() ? player : null;
	}

	public Collection<Player> getOnlinePlayers() {
		Collection<Player> online = new ArrayList<>();
		for (Player player : players.values()) {
			if (player.isOnline()) {
				online.add(player);
			}
		}
		return online;
	}

	/** Names of the banned players, in lower case. */
	public Set<String> getBanList() {
		return banList;
	}

	/** Loads the plugin that the loader's plugin.yml names, with its data folder in pluginsFolder, and enables it. */
	public JavaPlugin loadPlugin(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = String.valueOf(description.get("name"));
		Map<String, PluginCommand> declared = new HashMap<>();
		Object declaredCommands = description.get("commands");
		if (declaredCommands instanceof Map) {
			for (Object command : ((Map<?, ?>) declaredCommands).keySet()) {
				declared.put(command.toString().toLowerCase(), new PluginCommand(command.toString()));
			}
		}
		commands.putAll(declared);
		Class<?> main = Class.forName(String.valueOf(description.get("main")), true, loader);
		JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(pluginsFolder, name), declared);
		plugin.getLogger().info("Enabling " + name + " v" + description.get("version"));
		plugin.onEnable();
		return plugin;
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
	}

	/** Lets a player join; one on the ban list is refused with null. */
	public Player join(String name) {
		if (banList.contains(name.toLowerCase())) {
			return null;
		}
		Player player = new Player(this, name);
		players.put(name.toLowerCase(), player);
		return player;
	}

	/** Runs a command line such as "noadvertisement report Bob" through the executor of that command; one that fails gets the usage. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			return false;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		if (!command.getExecutor().onCommand(sender, command, words[0], args)) {
			sender.sendMessage("/" + command.getName());
			return false;
		}
		return true;
	}
}

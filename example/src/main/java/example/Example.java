/*
 * Plays the server's part for one plugin jar: loads it through its plugin.yml into the stand-in
 * server, with the plugins folder plugins/, then reads lines from standard input:
 *   join NAME [op] [whitelisted] [PERMISSION ...]
 *   chat NAME TEXT...
 *   sign NAME L1|L2|L3|L4
 *   cmd NAME COMMAND ARGS...
 * After each line it prints what each player received, each kick and each ban.
 */
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Example {

	public static void main(String[] args) throws Exception {
		// Prints each log record as "[logger name] message" on one line. Sending errors to
		// standard output keeps the plugin's log lines in order with the printed results.
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
		System.setErr(System.out);
		Server server = new Server();
		// The jar named by args[0] is loaded by a child of this class's loader, so the plugin
		// resolves the same org.bukkit classes that Example uses.
		ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Example.class.getClassLoader());
		JavaPlugin plugin = server.loadPlugin(loader, new File("plugins"));
		List<Player> players = new ArrayList<>();
		Set<String> bansShown = new HashSet<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			// The split makes at most three parts, so words[2] keeps the rest of the line (chat
			// text, sign lines or command line) with its spaces. Lines with fewer than two words
			// are skipped.
			String[] words = line.trim().split(" +", 3);
			if (words.length < 2) {
				continue;
			}
			System.out.println("> " + line.trim());
			// Server.getPlayer matches case-insensitively and returns null for an offline or
			// unknown name. For join, this value is replaced by the newly joined player.
			Player player = server.getPlayer(words[1]);
			if (words[0].equals("join")) {
				player = server.join(words[1]);
				if (player == null) {
					System.out.println("  " + words[1] + " is banned and can't join");
					continue;
				}
				players.add(player);
				// The line is split again without a limit. Each word after the name is "op",
				// "whitelisted" or, failing those, a permission to add.
				String[] flags = line.trim().split(" +");
				for (String word : Arrays.copyOfRange(flags, 2, flags.length)) {
					if (word.equals("op")) {
						player.setOp(true);
					} else if (word.equals("whitelisted")) {
						player.setWhitelisted(true);
					} else {
						player.addPermission(word);
					}
				}
			} else if (player == null) {
				System.out.println("  " + words[1] + " is not online");
			} else if (words[0].equals("chat") && words.length == 3) {
				PlayerChatEvent event = new PlayerChatEvent(player, words[2]);
				server.getPluginManager().callEvent(event);
				// Only uncancelled chat is echoed to every online player, as "<name> message",
				// using the event's message as the listeners left it.
				if (!event.isCancelled()) {
					for (Player online : server.getOnlinePlayers()) {
						online.sendMessage("<" + player.getName() + "> " + event.getMessage());
					}
				}
			} else if (words[0].equals("sign") && words.length == 3) {
				// Takes up to four "|"-separated lines. copyOf pads missing ones with null, which
				// the loop turns into empty strings, so "a|b" becomes a, b, "", "".
				String[] lines = Arrays.copyOf(words[2].split("\\|", 4), 4);
				for (int i = 0; i < 4; i++) {
					lines[i] = lines[i] == null ? "" : lines[i];
				}
				server.getPluginManager().callEvent(new SignChangeEvent(player, lines));
				System.out.println("  sign: " + String.join(" | ", lines));
			} else if (words[0].equals("cmd") && words.length == 3) {
				// words[2] is the whole command line, for example "noadvertisement report Sam".
				server.dispatchCommand(player, words[2]);
			}
			// Iterates over a copy because kicked players are removed from players inside the
			// loop. Clearing each received list after printing means the next input shows only new
			// lines.
			for (Player shown : new ArrayList<>(players)) {
				for (String message : shown.getReceived()) {
					System.out.println("  " + shown.getName() + " received: " + message);
				}
				shown.getReceived().clear();
				if (shown.getKickReason() != null) {
					System.out.println("  " + shown.getName() + " was kicked: " + shown.getKickReason());
					players.remove(shown);
				}
				// bansShown.add returns false for a name already reported, so each ban prints
				// once, keyed in lower case like the server's ban list.
				if (shown.isBanned() && bansShown.add(shown.getName().toLowerCase())) {
					System.out.println("  " + shown.getName() + " was banned");
				}
			}
		}
		server.disablePlugin(plugin);
	}
}

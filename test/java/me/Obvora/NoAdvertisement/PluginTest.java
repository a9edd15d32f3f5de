/*
 * Shared by the parts' tests, compiled into each part's test classes: starts the part's plugin
 * as the server does, from the plugin.yml on the test class path with a data folder in a
 * temporary directory, and drives it through the stand-in server.
 */
package me.Obvora.NoAdvertisement;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

public abstract class PluginTest {

	/** The prefix of the command replies and chat warnings of parts 006, 005, 002 and 001. */
	protected static final String PREF = "§c[§9NoAdvertisement§c]§9 ";

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	protected Server server;

	/** What the plugin logged. */
	protected final List<String> log = new ArrayList<>();

	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}
		public void flush() {
		}
		public void close() {
		}
	};

	/** Starts the plugin with this config.yml in its data folder, or with its own for null. */
	protected void start(String config) throws Exception {
		if (config != null) {
			File dataFolder = plugins.newFolder("NoAdvertisement");
			Files.writeString(new File(dataFolder, "config.yml").toPath(), config);
		}
		Logger.getLogger("NoAdvertisement").addHandler(handler);
		server = new Server();
		server.loadPlugin(getClass().getClassLoader(), plugins.getRoot());
	}

	@After
	public void stopLogging() {
		Logger.getLogger("NoAdvertisement").removeHandler(handler);
	}

	protected Player join(String name, String... permissions) {
		Player player = server.join(name);
		for (String permission : permissions) {
			player.addPermission(permission);
		}
		return player;
	}

	protected Player joinOp(String name) {
		Player player = server.join(name);
		player.setOp(true);
		return player;
	}

	protected PlayerChatEvent chat(Player player, String message) {
		PlayerChatEvent event = new PlayerChatEvent(player, message);
		server.getPluginManager().callEvent(event);
		return event;
	}

	/** What the player receives in reply to the command line. */
	protected List<String> command(Player player, String line) {
		player.getReceived().clear();
		server.dispatchCommand(player, line);
		return player.getReceived();
	}
}

package me.Obvora.NoAdvertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private final Server server = new Server();

	private PlayerChatEvent chat(Player player, String message) {
		PlayerChatEvent event = new PlayerChatEvent(player, message);
		server.getPluginManager().callEvent(event);
		return event;
	}

	@Test
	public void startWritesTheConfigAndStartsMetricsOnlyWhenItIsOn() throws Exception {
		List<String> log = new ArrayList<>();
		Logger logger = Logger.getLogger("NoAdvertisement");
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		logger.addHandler(handler);
		server.loadPlugin(getClass().getClassLoader(), plugins.getRoot());
		assertTrue(new File(plugins.getRoot(), "NoAdvertisement/config.yml").exists());
		assertTrue(log.contains("Now using Metrics"));

		log.clear();
		File off = plugins.newFolder("off", "NoAdvertisement");
		Files.writeString(new File(off, "config.yml").toPath(), "Metrics: false\n");
		new Server().loadPlugin(getClass().getClassLoader(), off.getParentFile());
		logger.removeHandler(handler);
		assertTrue(log.contains("Plugin NoAdvertisement (Alpha 0.2) is now running."));
		assertFalse(log.contains("Now using Metrics"));
	}

	@Test
	public void secondAdvertisementKicksAndBans() throws Exception {
		server.loadPlugin(getClass().getClassLoader(), plugins.getRoot());
		Player bob = server.join("Bob");
		Player carol = server.join("Carol");
		carol.addPermission("noad.ignore");

		assertFalse(chat(bob, "hello all").isCancelled());
		assertFalse(chat(carol, "see www.mysite.com").isCancelled());
		assertTrue(chat(bob, "www.mysite.com :)").isCancelled());
		assertEquals(List.of("§cDon't spam any advertisement! You can be PERMANENTLY banned"), bob.getReceived());
		assertNull(bob.getKickReason());

		assertTrue(chat(bob, "come to mysite.org").isCancelled());
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertTrue(bob.isBanned());
		assertNull(server.join("Bob"));
		assertNull(carol.getKickReason());
	}
}

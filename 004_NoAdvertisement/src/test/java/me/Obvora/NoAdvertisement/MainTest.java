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
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private Server server;

	private final List<String> log = new ArrayList<>();

	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}
		public void flush() {
		}
		public void close() {
		}
	};

	/** Starts the plugin as the server does, with this config.yml in its data folder, or the default one. */
	private void start(String config) throws Exception {
		File dataFolder = new File(plugins.getRoot(), "NoAdvertisement");
		if (config != null) {
			dataFolder.mkdirs();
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

	private PlayerChatEvent chat(Player player, String message) {
		PlayerChatEvent event = new PlayerChatEvent(player, message);
		server.getPluginManager().callEvent(event);
		return event;
	}

	@Test
	public void startWritesTheConfigAndStartsMetrics() throws Exception {
		start(null);
		assertTrue(new File(plugins.getRoot(), "NoAdvertisement/config.yml").exists());
		assertTrue(log.contains("Now using Metrics"));
	}

	@Test
	public void metricsStayOffWhenTheConfigSaysSo() throws Exception {
		start("Metrics: false\nban: true\n");
		assertTrue(log.contains("Plugin NoAdvertisement (Beta 0.3) is now running."));
		assertFalse(log.contains("Now using Metrics"));
	}

	@Test
	public void secondAdvertisementKicksAndBans() throws Exception {
		start(null);
		Player bob = server.join("Bob");
		Player carol = server.join("Carol");
		carol.addPermission("noad.ignore");

		assertFalse(chat(bob, "hello all").isCancelled());
		assertFalse(chat(carol, "see www.mysite.com").isCancelled());
		assertTrue(chat(bob, "join play.myserver").isCancelled());
		assertEquals(List.of("§cDon't spam any advertisement! You can be PERMANENTLY banned"), bob.getReceived());
		assertNull(bob.getKickReason());
		assertTrue(chat(bob, "www.mysite.com :)").isCancelled());
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertTrue(bob.isBanned());
	}

	@Test
	public void kickDoesNotBanWhenBanIsOff() throws Exception {
		start("Metrics: false\nban: false\n");
		Player bob = server.join("Bob");
		chat(bob, "www.mysite.com");
		chat(bob, "www.mysite.com");
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertFalse(bob.isBanned());
	}

	@Test
	public void whitelistedAdvertiserIsDeliveredAndStaffIsTold() throws Exception {
		start(null);
		Player bob = server.join("Bob");
		Player staff = server.join("Staff");
		staff.addPermission("noad.staff");
		Player op = server.join("Op");
		op.setOp(true);
		Player other = server.join("Other");

		chat(bob, "www.mysite.com");
		bob.setWhitelisted(true);
		assertFalse(chat(bob, "www.mysite.com").isCancelled());
		String notice = "§bNoAd-Whitelist§9>§aPlayer Bob is whitelisted.";
		assertEquals(List.of(notice), staff.getReceived());
		assertEquals(List.of(notice), op.getReceived());
		assertTrue(other.getReceived().isEmpty());
		assertTrue(log.contains("Player Bob is whitelisted"));

		bob.setWhitelisted(false);
		assertTrue(chat(bob, "www.mysite.com").isCancelled());
		assertNull(bob.getKickReason());
	}
}

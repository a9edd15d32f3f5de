package me.Obvora.NoAdvertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

	@Test
	public void advertiserIsKickedAndEveryoneIsTold() throws Exception {
		List<String> log = new ArrayList<>();
		Logger logger = Logger.getLogger("NoAdvertisement");
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		});
		Server server = new Server();
		server.loadPlugin(getClass().getClassLoader(), plugins.getRoot());
		Player alice = server.join("Alice");
		Player bob = server.join("Bob");
		Player carol = server.join("Carol");
		carol.addPermission("noad.ignore");

		PlayerChatEvent clean = new PlayerChatEvent(alice, "hello all");
		server.getPluginManager().callEvent(clean);
		PlayerChatEvent ignored = new PlayerChatEvent(carol, "see www.mysite.com");
		server.getPluginManager().callEvent(ignored);
		assertFalse(clean.isCancelled());
		assertFalse(ignored.isCancelled());
		assertNull(carol.getKickReason());

		PlayerChatEvent advert = new PlayerChatEvent(bob, "join play.myserver.net");
		server.getPluginManager().callEvent(advert);
		assertTrue(advert.isCancelled());
		assertEquals("§cAdvertisement", bob.getKickReason());
		String told = "§a[§bNoAdvertisement§a] §cPlayer Bob was kicked for advertisement";
		assertEquals(List.of(told), alice.getReceived());
		assertEquals(List.of(told), carol.getReceived());
		assertTrue(log.contains("Player Bob was kicked for advertisement"));
	}
}

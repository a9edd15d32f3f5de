/*
 * Tests startup and the chat filter. Startup writes the config file and logs metrics use unless
 * "Metrics: false" is set. A plain player's first advert is cancelled, its text is replaced by a
 * fixed line and a red warning is sent. The second advert kicks and bans, after which the name
 * cannot rejoin.
 */
package me.Obvora.NoAdvertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.junit.Test;

public class MainTest extends PluginTest {

	@Test
	public void startWritesTheConfigAndStartsMetrics() throws Exception {
		start(null);
		assertTrue(new File(plugins.getRoot(), "NoAdvertisement/config.yml").exists());
		assertTrue(log.contains("Now using Metrics"));
	}

	@Test
	public void metricsStayOffWhenTheConfigSaysSo() throws Exception {
		start("Metrics: false\n");
		assertTrue(log.contains("Plugin NoAdvertisement (Alpha 0.2) is now running."));
		assertFalse(log.contains("Now using Metrics"));
	}

	@Test
	public void secondAdvertisementKicksAndBans() throws Exception {
		start(null);
		Player bob = join("Bob");
		Player carol = join("Carol", "noad.ignore");

		assertFalse(chat(bob, "hello all").isCancelled());
		assertFalse(chat(carol, "see www.mysite.com").isCancelled());
		PlayerChatEvent blocked = chat(bob, "www.mysite.com :)");
		assertTrue(blocked.isCancelled());
		// The cancelled event's message is rewritten as well, not only cancelled.
		assertEquals("The message was blocked", blocked.getMessage());
		assertEquals(List.of("§cDon't spam any advertisement! You can be PERMANENTLY banned"), bob.getReceived());
		assertNull(bob.getKickReason());

		assertTrue(chat(bob, "come to mysite.org").isCancelled());
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertTrue(bob.isBanned());
		// Server.join returns null for a name on the ban list. The noad.ignore holder is never
		// kicked.
		assertNull(server.join("Bob"));
		assertNull(carol.getKickReason());
	}
}

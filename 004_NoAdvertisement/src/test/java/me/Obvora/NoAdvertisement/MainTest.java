/*
 * Tests startup and chat handling under a Metrics switch in the config. A default start writes
 * config.yml into the plugin's data folder and logs metrics use, while "Metrics: false" skips it.
 * The chat tests cover the warn-then-kick-and-ban sequence, ban switched off, and the whitelist
 * bypass, whose notice goes to noad.staff holders and operators.
 */
package me.Obvora.NoAdvertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.entity.Player;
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
		start("Metrics: false\nban: true\n");
		assertTrue(log.contains("Plugin NoAdvertisement (Beta 0.3) is now running."));
		assertFalse(log.contains("Now using Metrics"));
	}

	@Test
	public void secondAdvertisementKicksAndBans() throws Exception {
		start(null);
		Player bob = join("Bob");
		Player carol = join("Carol", "noad.ignore");

		assertFalse(chat(bob, "hello all").isCancelled());
		assertFalse(chat(carol, "see www.mysite.com").isCancelled());
		assertTrue(chat(bob, "join play.myserver").isCancelled());
		// The warning here is one red line without the prefix, and the player stays online after
		// it.
		assertEquals(List.of("§cDon't spam any advertisement! You can be PERMANENTLY banned"), bob.getReceived());
		assertNull(bob.getKickReason());
		assertTrue(chat(bob, "www.mysite.com :)").isCancelled());
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertTrue(bob.isBanned());
	}

	@Test
	public void kickDoesNotBanWhenBanIsOff() throws Exception {
		start("Metrics: false\nban: false\n");
		Player bob = join("Bob");
		chat(bob, "www.mysite.com");
		chat(bob, "www.mysite.com");
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertFalse(bob.isBanned());
	}

	@Test
	public void whitelistedAdvertiserIsDeliveredAndStaffIsTold() throws Exception {
		start(null);
		Player bob = join("Bob");
		Player staff = join("Staff", "noad.staff");
		Player op = joinOp("Op");
		Player other = join("Other");

		// The first advert, sent before whitelisting, only warns. Once whitelisted, the same text
		// is delivered and announced to staff, operators and the log. After leaving the whitelist,
		// a further advert is cancelled without a kick.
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

/*
 * Tests the chat filter and a noad.admin-only command through the PluginTest helpers. A @Before
 * hook empties the static MessagesLog.messages set, so adverts logged in one test cannot show up
 * in another. The chat tests cover the warn-then-kick-and-ban sequence, ban switched off and the
 * whitelist bypass. The command test covers the permission check and a sender that is not a
 * player.
 */
package me.Obvora.NoAdvertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Set;

import me.Obvora.NoAdvertisement.ChatListeners.MessagesLog;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class MainTest extends PluginTest {

	@Before
	public void clearTheSharedSets() {
		MessagesLog.messages.clear();
	}

	@Test
	public void secondAdvertisementKicksAndBans() throws Exception {
		start(null);
		Player bob = join("Bob");
		Player ignore = join("Ignore", "noad.ignore");
		Player admin = join("Admin", "noad.admin");
		Player op = joinOp("Op");

		assertFalse(chat(bob, "hello all").isCancelled());
		for (Player bypass : List.of(ignore, admin, op)) {
			assertFalse(chat(bypass, "www.mysite.com").isCancelled());
		}
		// "mysite,com", with a comma in place of the dot, is still caught as an advert.
		assertTrue(chat(bob, "join mysite,com").isCancelled());
		assertEquals(List.of(PREF + "Don't spam any advertisement!", PREF + "You could be PERMANENTLY banned"), bob.getReceived());
		assertEquals(Set.of("([Bob] join mysite,com)"), MessagesLog.messages);
		assertNull(bob.getKickReason());

		assertTrue(chat(bob, "play.myserver.net").isCancelled());
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertTrue(bob.isBanned());
		// Both offences stay in the log with their full text.
		assertEquals(Set.of("([Bob] join mysite,com)", "([Bob] play.myserver.net)"), MessagesLog.messages);
	}

	@Test
	public void kickDoesNotBanWhenBanIsOff() throws Exception {
		start("ban: false\n");
		Player bob = join("Bob");
		chat(bob, "www.mysite.com");
		chat(bob, "www.mysite.com");
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertFalse(bob.isBanned());
	}

	@Test
	public void whitelistedAdvertiserIsDeliveredAndAdminsAreTold() throws Exception {
		start(null);
		Player bob = join("Bob");
		Player admin = join("Admin", "noad.admin");
		Player op = joinOp("Op");
		Player other = join("Other");

		chat(bob, "www.mysite.com");
		bob.setWhitelisted(true);
		assertFalse(chat(bob, "www.mysite.com").isCancelled());
		String notice = "§bNoAd-Whitelist§9>§aPlayer Bob is whitelisted.";
		assertEquals(List.of(notice), admin.getReceived());
		assertEquals(List.of(notice), op.getReceived());
		assertTrue(other.getReceived().isEmpty());

		bob.setWhitelisted(false);
		assertTrue(chat(bob, "www.mysite.com").isCancelled());
		assertNull(bob.getKickReason());
	}

	@Test
	public void commandAnswersAdminsOnly() throws Exception {
		start(null);
		Player admin = join("Admin", "noad.admin");
		Player bob = join("Bob");
		chat(bob, "www.mysite.com");

		// With no subcommand, a single usage line lists messages and info.
		assertEquals(List.of(PREF + "/noadvertisement messages || info"), command(admin, "noadvertisement"));
		assertEquals(List.of(PREF + "Messages: [([Bob] www.mysite.com)]"), command(admin, "noadvertisement messages"));
		assertEquals(List.of(PREF + "Author: Example Author", PREF + "Version: 0.6", PREF + "Email: author@mail.example"), command(admin, "noadvertisement info"));
		// A player without noad.admin gets no reply of its own, only the server's
		// "/noadvertisement" fallback, which Server.dispatchCommand sends when the executor
		// returns false.
		assertEquals(List.of("/noadvertisement"), command(bob, "noadvertisement messages"));
		// This anonymous CommandSender is not a Player and grants every permission. Its
		// sendMessage asserts that any line it receives for info is the "/noadvertisement"
		// fallback.
		server.dispatchCommand(new CommandSender() {
			public void sendMessage(String message) {
				assertEquals("/noadvertisement", message);
			}
			public boolean hasPermission(String permission) {
				return true;
			}
		}, "noadvertisement info");
	}
}

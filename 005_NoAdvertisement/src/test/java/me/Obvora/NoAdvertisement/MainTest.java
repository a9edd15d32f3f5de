/*
 * JUnit tests run the plugin through the PluginTest helpers and check chat filtering, sign
 * blocking, the noadvertisement subcommands and the static Chat.broadcast helper. Each test starts
 * the server with optional config text, joins players with permissions or operator status, and
 * asserts on cancellation, received lines, kick reasons, bans and the static MessagesLog sets.
 * Those sets outlive a single test, so a @Before hook empties both first.
 */
package me.Obvora.NoAdvertisement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Set;

import me.Obvora.NoAdvertisement.ChatListeners.MessagesLog;

import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.junit.Before;
import org.junit.Test;

public class MainTest extends PluginTest {

	@Before
	public void clearTheSharedSets() {
		MessagesLog.messages.clear();
		MessagesLog.rplayers.clear();
	}

	@Test
	public void secondAdvertisementKicksAndBans() throws Exception {
		start(null);
		Player bob = join("Bob");
		Player ignore = join("Ignore", "noad.ignore");
		Player op = joinOp("Op");

		assertFalse(chat(bob, "hello all").isCancelled());
		for (Player bypass : List.of(ignore, join("Admin", "noad.admin"), op)) {
			assertFalse(chat(bypass, "www.mysite.com").isCancelled());
		}
		// A bare dotted IP address counts as an advert too. The first offence is cancelled, warned
		// with two prefixed lines and logged, with no kick.
		assertTrue(chat(bob, "join 163.168.1.1").isCancelled());
		assertEquals(List.of(PREF + "Don't spam any advertisement!", PREF + "You could be PERMANENTLY banned"), bob.getReceived());
		assertEquals(Set.of("([Bob] join 163.168.1.1)"), MessagesLog.messages);
		assertNull(bob.getKickReason());

		// The second offence kicks with the red "Advertisement" reason and, since ban is on by
		// default, bans as well.
		assertTrue(chat(bob, "play.myserver.net").isCancelled());
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertTrue(bob.isBanned());
		assertTrue(MessagesLog.messages.contains("([Bob] play.myserver.net)"));
	}

	@Test
	public void kickDoesNotBanWhenBanIsOff() throws Exception {
		// With ban set to false in the config text, two adverts end in a kick only.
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
		// The player is whitelisted before the others join. The advert is delivered and the notice
		// reaches only the noad.admin holder and the operator.
		bob.setWhitelisted(true);
		Player admin = join("Admin", "noad.admin");
		Player op = joinOp("Op");
		Player other = join("Other");

		assertFalse(chat(bob, "www.mysite.com").isCancelled());
		String notice = "§bNoAd-Whitelist§9>§aPlayer Bob is whitelisted.";
		assertEquals(List.of(notice), admin.getReceived());
		assertEquals(List.of(notice), op.getReceived());
		assertTrue(other.getReceived().isEmpty());
	}

	@Test
	public void signAddressesAreBlockedAndTheWriterKicked() throws Exception {
		start(null);
		Player bob = join("Bob");
		SignChangeEvent sign = new SignChangeEvent(bob, new String[] { "Shop", "www.mysite", "open", "shop.de" });
		server.getPluginManager().callEvent(sign);
		assertArrayEquals(new String[] { "Shop", "§c[BLOCKED]", "open", "§c[BLOCKED]" },
				new String[] { sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3) });
		assertEquals(Set.of("([Bob] www.mysite)", "([Bob] shop.de)"), MessagesLog.messages);
		assertEquals("Advertisement", bob.getKickReason());

		// An address written on the first line by a noad.admin holder is kept.
		SignChangeEvent adminSign = new SignChangeEvent(join("Admin", "noad.admin"), new String[] { "www.mysite.com", "", "", "" });
		server.getPluginManager().callEvent(adminSign);
		assertEquals("www.mysite.com", adminSign.getLine(0));
	}

	@Test
	public void commandListsUsageMessagesAndInfo() throws Exception {
		start(null);
		Player admin = join("Admin", "noad.admin");
		Player bob = join("Bob");
		chat(bob, "www.mysite.com");

		List<String> usage = command(bob, "noadvertisement");
		// Usage here is six lines, with the report usage third (index 2).
		assertEquals(6, usage.size());
		assertEquals(PREF + "/noadvertisement report <player>", usage.get(2));
		assertEquals(List.of(PREF + "Messages: [([Bob] www.mysite.com)]"), command(admin, "noadvertisement messages"));
		assertEquals(List.of(PREF + "You can't use this command"), command(bob, "noadvertisement messages"));
		assertEquals(List.of(PREF + "Author: Example Developer", PREF + "Version: 0.8", PREF + "Email: developer@plugin.example"), command(bob, "noadvertisement info"));
	}

	@Test
	public void reportsBecomeTicketsThatAdminsReadAndClear() throws Exception {
		start(null);
		Player admin = join("Admin", "noad.admin");
		Player bob = join("Bob");
		Player sam = join("Sam");

		// Reports match the name case-insensitively and notify only noad.admin holders, not the
		// reported player. A missing or unknown name each gets one error line.
		assertEquals(List.of(PREF + "You have successfully reported Sam for advertisement"), command(bob, "noadvertisement report sam"));
		assertEquals(List.of(PREF + "Player Sam was reported for advertisement by Bob"), admin.getReceived());
		assertTrue(sam.getReceived().isEmpty());
		assertEquals(List.of(PREF + "Error! Player not found."), command(bob, "noadvertisement report Nobody"));
		assertEquals(List.of(PREF + "Usage: /noadvertisement report <player>"), command(bob, "noadvertisement report"));

		// tickets, cleartickets and admin are limited to noad.admin holders. cleartickets empties
		// the list so that it prints as "[]".
		assertEquals(List.of(PREF + "[([Sam] reported by Bob)   ]"), command(admin, "noadvertisement tickets"));
		assertEquals(List.of(PREF + "You can't use this command"), command(bob, "noadvertisement tickets"));
		assertEquals(List.of(PREF + "You can't use this command"), command(bob, "noadvertisement cleartickets"));
		assertEquals(List.of(PREF + "Tickets were successfully cleared"), command(admin, "noadvertisement cleartickets"));
		assertEquals(List.of(PREF + "[]"), command(admin, "noadvertisement tickets"));
		assertEquals(List.of(PREF + "Comming soon..."), command(admin, "noadvertisement admin"));
		assertEquals(List.of(PREF + "You can't use this command"), command(bob, "noadvertisement admin"));
	}

	@Test
	public void broadcastReachesEveryOnlinePlayer() throws Exception {
		start(null);
		Player bob = join("Bob");
		Player sam = join("Sam");
		// Chat.broadcast is called statically with no plugin reference. It prefixes the text with
		// the green-and-aqua tag plus red colour and sends it to every online player.
		Chat.broadcast("Server restarts soon");
		String tagged = "§a[§bNoAdvertisement§a] §cServer restarts soon";
		assertEquals(List.of(tagged), bob.getReceived());
		assertEquals(List.of(tagged), sam.getReceived());
	}
}

/*
 * JUnit tests drive the plugin through the PluginTest helpers. Each test starts the server with
 * optional config text and joins players with permissions or operator status. It then sends chat,
 * sign changes and commands, and checks cancellation, received lines, kick reasons, bans and the
 * static MessagesLog sets. Because messages and rplayers are static and outlive a single test, a
 * @Before hook empties them, so adverts or reports logged in one test cannot leak into another
 * test's assertions.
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

	/**
	 * Runs before every test. Without it, the set equality checks on MessagesLog.messages would
	 * also see entries from earlier tests, because the sets are static.
	 */
	@Before
	public void clearTheSharedSets() {
		MessagesLog.messages.clear();
		MessagesLog.rplayers.clear();
	}

	@Test
	public void secondAdvertisementKicksAndBans() throws Exception {
		// Null config text means the default config, in which ban is on, as the ban asserted after
		// the second advert shows.
		start(null);
		Player bob = join("Bob");
		Player ignore = join("Ignore", "noad.ignore");
		Player op = joinOp("Op");

		assertFalse(chat(bob, "ahoj vsichni").isCancelled());
		// The noad.ignore permission, the noad.admin permission and operator status each let an
		// address through uncancelled.
		for (Player bypass : List.of(ignore, join("Admin", "noad.admin"), op)) {
			assertFalse(chat(bypass, "www.mysite.cz").isCancelled());
		}
		// On a first advert the message is cancelled, the writer gets one prefixed warning line
		// and is logged as "([name] text)", but is not kicked yet.
		assertTrue(chat(bob, "hraj na play.mujserver").isCancelled());
		assertEquals(List.of(PREF + "Nepis reklamu ! Dusledkem muze byt zabaovani !"), bob.getReceived());
		assertEquals(Set.of("([Bob] hraj na play.mujserver)"), MessagesLog.messages);
		assertNull(bob.getKickReason());

		// A second advert from the same player kicks with the red "Advertisement" reason and, with
		// ban on by default, also bans. This message is added to the log as well.
		assertTrue(chat(bob, "www.mysite.cz").isCancelled());
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertTrue(bob.isBanned());
		assertTrue(MessagesLog.messages.contains("([Bob] www.mysite.cz)"));
	}

	@Test
	public void kickDoesNotBanWhenBanIsOff() throws Exception {
		// The config text sets ban to false, so the second advert still kicks but leaves the ban
		// list untouched.
		start("ban: false\n");
		Player bob = join("Bob");
		chat(bob, "www.mysite.cz");
		chat(bob, "www.mysite.cz");
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertFalse(bob.isBanned());
	}

	@Test
	public void whitelistedAdvertiserIsDeliveredAndAdminsAreTold() throws Exception {
		start(null);
		Player bob = join("Bob");
		// A whitelisted player's advert is delivered. The notice reaches only the noad.admin
		// holder and the operator, and a plain player receives nothing.
		bob.setWhitelisted(true);
		Player admin = join("Admin", "noad.admin");
		Player op = joinOp("Op");
		Player other = join("Other");

		assertFalse(chat(bob, "www.mysite.cz").isCancelled());
		String notice = "§bNoAd-Whitelist§9>§aPlayer Bob je na whitelistu.";
		assertEquals(List.of(notice), admin.getReceived());
		assertEquals(List.of(notice), op.getReceived());
		assertTrue(other.getReceived().isEmpty());
	}

	@Test
	public void signAddressesAreBlockedAndTheWriterKicked() throws Exception {
		start(null);
		Player bob = join("Bob");
		// Of the four sign lines, the first and third hold addresses and are replaced by the red
		// blocked marker, while the others stay. Each blocked line is logged and the writer is
		// kicked with an uncoloured reason.
		SignChangeEvent sign = new SignChangeEvent(bob, new String[] { "http://shop", "Obchod", "mysite.eu", "otevreno" });
		server.getPluginManager().callEvent(sign);
		assertArrayEquals(new String[] { "§c[BLOKOVANO]", "Obchod", "§c[BLOKOVANO]", "otevreno" },
				new String[] { sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3) });
		assertEquals(Set.of("([Bob] http://shop)", "([Bob] mysite.eu)"), MessagesLog.messages);
		assertEquals("Reklama", bob.getKickReason());

		// A sign written by a noad.admin holder is left exactly as written.
		SignChangeEvent adminSign = new SignChangeEvent(join("Admin", "noad.admin"), new String[] { "", "", "", "www.mysite.cz" });
		server.getPluginManager().callEvent(adminSign);
		assertEquals("www.mysite.cz", adminSign.getLine(3));
	}

	@Test
	public void commandListsUsageMessagesAndInfo() throws Exception {
		start(null);
		Player admin = join("Admin", "noad.admin");
		Player bob = join("Bob");
		chat(bob, "www.mysite.cz");

		// With no subcommand the usage comes back as seven lines, the last being the ban usage.
		List<String> usage = command(bob, "noadvertisement");
		assertEquals(7, usage.size());
		assertEquals(PREF + "/noadvertisement ban <Player>", usage.get(6));
		assertEquals(List.of(PREF + "Zpravy: [([Bob] www.mysite.cz)]"), command(admin, "noadvertisement messages"));
		// The messages subcommand is refused to a player without noad.admin, while info answers
		// anyone.
		assertEquals(List.of(PREF + "Tento prikaz nemuzes pouzit"), command(bob, "noadvertisement messages"));
		assertEquals(List.of(PREF + "Autor: ExampleDev", PREF + "Verze: 1.0", PREF + "e-mail: dev@mail.example"), command(bob, "noadvertisement info"));
	}

	@Test
	public void reportsBecomeTicketsThatAdminsReadAndClear() throws Exception {
		start(null);
		Player admin = join("Admin", "noad.admin");
		Player bob = join("Bob");
		join("Sam");

		// Report names match case-insensitively ("sam" finds the joined player) and the notice
		// reaches noad.admin holders. A missing argument makes the executor return false, so
		// Server.dispatchCommand appends the "/noadvertisement" line.
		assertEquals(List.of(PREF + "Nahlasil jsi hrace Sam za reklamu"), command(bob, "noadvertisement report sam"));
		assertEquals(List.of(PREF + "Hrac Sam byl nahlasen za reklamu hracem Bob"), admin.getReceived());
		assertEquals(List.of(PREF + "Chyba! Hrac nenalezen."), command(bob, "noadvertisement report Nobody"));
		assertEquals(List.of(PREF + "Usage: /noadvertisement report <player>", "/noadvertisement"), command(bob, "noadvertisement report"));

		// The tickets list shows each report entry followed by three spaces inside the brackets.
		// After cleartickets it prints as "[]".
		assertEquals(List.of(PREF + "[([Sam] nahlasen hracem Bob)   ]"), command(admin, "noadvertisement tickets"));
		assertEquals(List.of(PREF + "Nemuzes pouzit tento prikaz"), command(bob, "noadvertisement tickets"));
		assertEquals(List.of(PREF + "Seznam byl uspesne smazan"), command(admin, "noadvertisement cleartickets"));
		assertEquals(List.of(PREF + "[]"), command(admin, "noadvertisement tickets"));
	}

	@Test
	public void banKicksAndBansAnOnlineNonOperator() throws Exception {
		start(null);
		Player admin = join("Admin", "noad.admin");
		Player bob = join("Bob");
		Player op = joinOp("Op");
		// A sender without noad.admin, an operator as target and an unknown name are each refused
		// with their own line, and none of these refusals adds to the ban list.
		assertEquals(List.of(PREF + "Nemuzes pouzit tento prikaz"), command(bob, "noadvertisement ban Admin"));
		assertEquals(List.of(PREF + "Tento hrac nemuze byt zabanovan"), command(admin, "noadvertisement ban Op"));
		assertEquals(List.of(PREF + "Chyba! Hrac nebyl nalezen."), command(admin, "noadvertisement ban Nobody"));
		assertEquals(List.of(PREF + "Pouziti: /noadvertisement ban <Player>", "/noadvertisement"), command(admin, "noadvertisement ban"));
		assertTrue(server.getBanList().isEmpty());

		// A successful ban kicks the player with its own reason and puts the name on the ban list,
		// so Server.join returns null for that name afterwards.
		assertEquals(List.of(PREF + "Hrac Bob byl zabanovan"), command(admin, "noadvertisement ban bob"));
		assertEquals("Zabanovan", bob.getKickReason());
		assertNull(server.join("Bob"));
	}
}

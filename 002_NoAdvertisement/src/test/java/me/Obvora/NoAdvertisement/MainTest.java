/*
 * Command-only tests. A @Before hook empties the static report set, starts the server with the
 * default config, and joins a noad.admin holder and a plain player. Each test then checks the
 * exact lines the subcommands send back. A missing argument here yields a single usage line with
 * no "/noadvertisement" appended, so the server's fallback for a false return is not triggered.
 */
package me.Obvora.NoAdvertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import me.Obvora.NoAdvertisement.ChatListeners.MessagesLog;

import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class MainTest extends PluginTest {

	private Player admin;

	private Player bob;

	@Before
	public void startWithAdminAndBob() throws Exception {
		// rplayers is static, so it is cleared before each start to keep tickets from earlier
		// tests out of the list checks.
		MessagesLog.rplayers.clear();
		start(null);
		admin = join("Admin", "noad.admin");
		bob = join("Bob");
	}

	@Test
	public void commandListsUsageMessagesAndInfo() {
		List<String> usage = command(bob, "noadvertisement");
		assertEquals(7, usage.size());
		assertEquals(PREF + "/noadvertisement ban <Player>", usage.get(6));
		assertEquals(List.of(PREF + "Messages: []"), command(admin, "noadvertisement messages"));
		assertEquals(List.of(PREF + "You can't use this command"), command(bob, "noadvertisement messages"));
		assertEquals(List.of(PREF + "Author: Example Developer", PREF + "Version: 0.9", PREF + "Email: developer@mail.example"), command(bob, "noadvertisement info"));
	}

	@Test
	public void reportsBecomeTicketsThatAdminsReadAndClear() {
		Player sam = join("Sam");
		// The lower-case name still finds the joined player. The notice goes to the noad.admin
		// holder but not to the reported player.
		assertEquals(List.of(PREF + "You have successfully reported Sam for advertisement"), command(bob, "noadvertisement report sam"));
		assertEquals(List.of(PREF + "Player Sam was reported for advertisement by Bob"), admin.getReceived());
		assertTrue(sam.getReceived().isEmpty());
		assertEquals(List.of(PREF + "Error! Player not found."), command(bob, "noadvertisement report Nobody"));
		assertEquals(List.of(PREF + "Usage: /noadvertisement report <player>"), command(bob, "noadvertisement report"));

		// Each ticket is shown as "([name] reported by reporter)" followed by three spaces inside
		// the list brackets. Only noad.admin holders may read or clear the list.
		assertEquals(List.of(PREF + "[([Sam] reported by Bob)   ]"), command(admin, "noadvertisement tickets"));
		assertEquals(List.of(PREF + "You can't use this command"), command(bob, "noadvertisement tickets"));
		assertEquals(List.of(PREF + "You can't use this command"), command(bob, "noadvertisement cleartickets"));
		assertEquals(List.of(PREF + "Tickets were successfully cleared"), command(admin, "noadvertisement cleartickets"));
		assertEquals(List.of(PREF + "[]"), command(admin, "noadvertisement tickets"));
		// The admin subcommand is accepted for a noad.admin holder and answers only with the fixed
		// "Comming soon..." line.
		assertEquals(List.of(PREF + "Comming soon..."), command(admin, "noadvertisement admin"));
	}

	@Test
	public void banBansAnOnlineNonOperatorOnce() {
		Player op = joinOp("Op");
		assertEquals(List.of(PREF + "You can't use this command"), command(bob, "noadvertisement ban Admin"));
		// Operators cannot be banned even by a noad.admin holder. An unknown name and a missing
		// argument each get their own single error line.
		assertEquals(List.of(PREF + "This player can't be banned"), command(admin, "noadvertisement ban Op"));
		assertEquals(List.of(PREF + "ERROR! Player not found."), command(admin, "noadvertisement ban Nobody"));
		assertEquals(List.of(PREF + "Usage: /noadvertisement ban <Player>"), command(admin, "noadvertisement ban"));
		assertTrue(server.getBanList().isEmpty());

		// The name matches case-insensitively. A second ban of the same player is refused as
		// already banned.
		assertEquals(List.of(PREF + "Player Bob has been banned"), command(admin, "noadvertisement ban bob"));
		assertTrue(bob.isBanned());
		assertEquals(List.of(PREF + "This player is already banned"), command(admin, "noadvertisement ban Bob"));
	}
}

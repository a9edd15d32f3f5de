/*
 * Checks the kick-and-announce behaviour. A plain player's address message is cancelled and the
 * player is kicked at once, while a noad.ignore holder's address passes with no kick. Every online
 * player, including the noad.ignore holder, receives the tagged kick notice, and the same text is
 * written to the log.
 */
package me.Obvora.NoAdvertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.junit.Test;

public class MainTest extends PluginTest {

	@Test
	public void advertiserIsKickedAndEveryoneIsTold() throws Exception {
		start(null);
		Player alice = join("Alice");
		Player bob = join("Bob");
		Player carol = join("Carol", "noad.ignore");

		assertFalse(chat(alice, "hello all").isCancelled());
		assertFalse(chat(carol, "see www.mysite.com").isCancelled());
		assertNull(carol.getKickReason());

		PlayerChatEvent advert = chat(bob, "join play.myserver.net");
		assertTrue(advert.isCancelled());
		assertEquals("§cAdvertisement", bob.getKickReason());
		// The tag is made of green brackets around an aqua name, followed by red text, matching
		// ChatColor codes a, b and c.
		String told = "§a[§bNoAdvertisement§a] §cPlayer Bob was kicked for advertisement";
		assertEquals(List.of(told), alice.getReceived());
		assertEquals(List.of(told), carol.getReceived());
		assertTrue(log.contains("Player Bob was kicked for advertisement"));
	}
}

package me.Obvora.NoAdvertisement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import me.Obvora.NoAdvertisement.ChatListeners.MessagesLog;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	private static final String PREF = "§c[§9NoAdvertisement§c]§9 ";

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private Server server;

	/** Starts the plugin as the server does, with this config.yml in its data folder, or the default one. */
	private void start(String config) throws Exception {
		if (config != null) {
			File dataFolder = plugins.newFolder("NoAdvertisement");
			Files.writeString(new File(dataFolder, "config.yml").toPath(), config);
		}
		MessagesLog.messages.clear();
		MessagesLog.rplayers.clear();
		server = new Server();
		server.loadPlugin(getClass().getClassLoader(), plugins.getRoot());
	}

	private PlayerChatEvent chat(Player player, String message) {
		PlayerChatEvent event = new PlayerChatEvent(player, message);
		server.getPluginManager().callEvent(event);
		return event;
	}

	private List<String> command(Player player, String line) {
		player.getReceived().clear();
		server.dispatchCommand(player, line);
		return player.getReceived();
	}

	private Player admin() {
		Player admin = server.join("Admin");
		admin.addPermission("noad.admin");
		return admin;
	}

	@Test
	public void secondAdvertisementKicksAndBans() throws Exception {
		start(null);
		Player bob = server.join("Bob");
		Player ignore = server.join("Ignore");
		ignore.addPermission("noad.ignore");
		Player op = server.join("Op");
		op.setOp(true);

		assertFalse(chat(bob, "hello all").isCancelled());
		for (Player bypass : List.of(ignore, admin(), op)) {
			assertFalse(chat(bypass, "www.mysite.com").isCancelled());
		}
		assertTrue(chat(bob, "join 163.168.1.1").isCancelled());
		assertEquals(List.of(PREF + "Don't spam any advertisement!", PREF + "You could be PERMANENTLY banned"), bob.getReceived());
		assertEquals(Set.of("([Bob] join 163.168.1.1)"), MessagesLog.messages);
		assertNull(bob.getKickReason());

		assertTrue(chat(bob, "play.myserver.net").isCancelled());
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertTrue(bob.isBanned());
		assertTrue(MessagesLog.messages.contains("([Bob] play.myserver.net)"));
	}

	@Test
	public void kickDoesNotBanWhenBanIsOff() throws Exception {
		start("ban: false\n");
		Player bob = server.join("Bob");
		chat(bob, "www.mysite.com");
		chat(bob, "www.mysite.com");
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertFalse(bob.isBanned());
	}

	@Test
	public void whitelistedAdvertiserIsDeliveredAndAdminsAreTold() throws Exception {
		start(null);
		Player bob = server.join("Bob");
		bob.setWhitelisted(true);
		Player admin = admin();
		Player op = server.join("Op");
		op.setOp(true);
		Player other = server.join("Other");

		assertFalse(chat(bob, "www.mysite.com").isCancelled());
		String notice = "§bNoAd-Whitelist§9>§aPlayer Bob is whitelisted.";
		assertEquals(List.of(notice), admin.getReceived());
		assertEquals(List.of(notice), op.getReceived());
		assertTrue(other.getReceived().isEmpty());
	}

	@Test
	public void signAddressesAreBlockedAndTheWriterKicked() throws Exception {
		start(null);
		Player bob = server.join("Bob");
		SignChangeEvent sign = new SignChangeEvent(bob, new String[] { "Shop", "www.mysite", "open", "shop.de" });
		server.getPluginManager().callEvent(sign);
		assertArrayEquals(new String[] { "Shop", "§c[BLOCKED]", "open", "§c[BLOCKED]" },
				new String[] { sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3) });
		assertEquals(Set.of("([Bob] www.mysite)", "([Bob] shop.de)"), MessagesLog.messages);
		assertEquals("Advertisement", bob.getKickReason());

		SignChangeEvent adminSign = new SignChangeEvent(admin(), new String[] { "www.mysite.com", "", "", "" });
		server.getPluginManager().callEvent(adminSign);
		assertEquals("www.mysite.com", adminSign.getLine(0));
	}

	@Test
	public void commandListsUsageMessagesAndInfo() throws Exception {
		start(null);
		Player admin = admin();
		Player bob = server.join("Bob");
		chat(bob, "www.mysite.com");

		List<String> usage = command(bob, "noadvertisement");
		assertEquals(6, usage.size());
		assertEquals(PREF + "/noadvertisement report <player>", usage.get(2));
		assertEquals(List.of(PREF + "Messages: [([Bob] www.mysite.com)]"), command(admin, "noadvertisement messages"));
		assertEquals(List.of(PREF + "You can't use this command"), command(bob, "noadvertisement messages"));
		assertEquals(List.of(PREF + "Author: Example Developer", PREF + "Version: 0.8", PREF + "Email: developer@plugin.example"), command(bob, "noadvertisement info"));
	}

	@Test
	public void reportsBecomeTicketsThatAdminsReadAndClear() throws Exception {
		start(null);
		Player admin = admin();
		Player bob = server.join("Bob");
		Player sam = server.join("Sam");

		assertEquals(List.of(PREF + "You have successfully reported Sam for advertisement"), command(bob, "noadvertisement report sam"));
		assertEquals(List.of(PREF + "Player Sam was reported for advertisement by Bob"), admin.getReceived());
		assertTrue(sam.getReceived().isEmpty());
		assertEquals(List.of(PREF + "Error! Player not found."), command(bob, "noadvertisement report Nobody"));
		assertEquals(List.of(PREF + "Usage: /noadvertisement report <player>"), command(bob, "noadvertisement report"));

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
		Player bob = server.join("Bob");
		Player sam = server.join("Sam");
		Chat.broadcast("Server restarts soon");
		String tagged = "§a[§bNoAdvertisement§a] §cServer restarts soon";
		assertEquals(List.of(tagged), bob.getReceived());
		assertEquals(List.of(tagged), sam.getReceived());
	}
}

package me.Obvora.NoAdvertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import me.Obvora.NoAdvertisement.ChatListeners.MessagesLog;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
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

	@Test
	public void secondAdvertisementKicksAndBans() throws Exception {
		start(null);
		Player bob = server.join("Bob");
		Player ignore = server.join("Ignore");
		ignore.addPermission("noad.ignore");
		Player admin = server.join("Admin");
		admin.addPermission("noad.admin");
		Player op = server.join("Op");
		op.setOp(true);

		assertFalse(chat(bob, "hello all").isCancelled());
		for (Player bypass : List.of(ignore, admin, op)) {
			assertFalse(chat(bypass, "www.mysite.com").isCancelled());
		}
		assertTrue(chat(bob, "join mysite,com").isCancelled());
		assertEquals(List.of(PREF + "Don't spam any advertisement!", PREF + "You could be PERMANENTLY banned"), bob.getReceived());
		assertEquals(Set.of("([Bob] join mysite,com)"), MessagesLog.messages);
		assertNull(bob.getKickReason());

		assertTrue(chat(bob, "play.myserver.net").isCancelled());
		assertEquals("§cAdvertisement", bob.getKickReason());
		assertTrue(bob.isBanned());
		assertEquals(Set.of("([Bob] join mysite,com)", "([Bob] play.myserver.net)"), MessagesLog.messages);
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
		Player admin = server.join("Admin");
		admin.addPermission("noad.admin");
		Player op = server.join("Op");
		op.setOp(true);
		Player other = server.join("Other");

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
		Player admin = server.join("Admin");
		admin.addPermission("noad.admin");
		Player bob = server.join("Bob");
		chat(bob, "www.mysite.com");

		assertEquals(List.of(PREF + "/noadvertisement messages || info"), command(admin, "noadvertisement"));
		assertEquals(List.of(PREF + "Messages: [([Bob] www.mysite.com)]"), command(admin, "noadvertisement messages"));
		assertEquals(List.of(PREF + "Author: Example Author", PREF + "Version: 0.6", PREF + "Email: author@mail.example"), command(admin, "noadvertisement info"));
		assertTrue(command(bob, "noadvertisement messages").isEmpty());
		server.dispatchCommand(new CommandSender() {
			public void sendMessage(String message) {
				fail(message);
			}
			public boolean hasPermission(String permission) {
				return true;
			}
		}, "noadvertisement info");
	}
}

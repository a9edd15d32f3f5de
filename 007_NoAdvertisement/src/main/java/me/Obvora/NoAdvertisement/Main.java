/*
 * Blocks chat messages that look like web addresses and escalates repeat offences, unless the
 * sender holds the noad.ignore permission. Two lists shared across chat events record offence
 * state: a first match adds the player to canbekicked, and a second match moves them to
 * canbebanned, which kicks and bans them.
 */
package me.Obvora.NoAdvertisement;

import java.io.IOException;
import java.util.ArrayList;

import me.Obvora.NoAdvertisement.mcstats.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Holds players with one unpunished match; add and remove are guarded by contains, so a player
	 * appears at most once.
	 */
	protected ArrayList canbekicked = new ArrayList();
	protected ArrayList canbebanned = new ArrayList();

	@Override
	public void onEnable() {
		getLogger().info("Plugin NoAdvertisement (Alpha 0.2) is now running.");
		loadEvents();
		// Writes the bundled default config only when none exists, so the Metrics flag read next
		// has a value.
		saveDefaultConfig();
		if (getConfig().getBoolean("Metrics")) {
			try {
				Metrics metrics = new Metrics(this);
				metrics.start();
				getLogger().info("Now using Metrics");
			} catch (IOException e) {
				Bukkit.getLogger().severe("Metrics could not start!!");
			}
		}

	}

	@Override
	public void onDisable() {
		getLogger().info("Plugin NoAdvertisement (Alpha 0.2) was disabled");
	}

	public void loadEvents() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
	}

	@EventHandler
	public void onPlayerChat(PlayerChatEvent e) {
		String mess = e.getMessage();
		if (((e.getMessage().contains("https://www.")) || (e.getMessage().contains("http://www.")) || (e.getMessage().contains("www.")) || (e.getMessage().contains(".cz"))
				|| (e.getMessage().contains(".com")) || (e.getMessage().contains(".eu")) || (e.getMessage().contains(".us")) || (e.getMessage().contains(".pl")) || (e.getMessage().contains(".net"))
				|| (e.getMessage().contains("https:")) || (mess.contains(".uk")) || (mess.contains(".de")) || (mess.contains(".org")) || (mess.contains("ww.")) || (mess.contains(".fr"))
				|| (mess.contains("hicoria.eu") || (mess.contains("fakaheda.eu")))) && (!e.getPlayer().hasPermission("noad.ignore"))) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(ChatColor.RED + "Don't spam any advertisement! You can be PERMANENTLY banned");
			e.setMessage(mess.replace(mess, "The message was blocked"));
			// first offence marks the player, the second one kicks and marks for a ban
			if (!this.canbekicked.contains(e.getPlayer())) {
				this.canbekicked.add(e.getPlayer());
			} else {
				this.canbekicked.remove(e.getPlayer());
				e.getPlayer().kickPlayer("§cAdvertisement");
				this.canbebanned.add(e.getPlayer());
			}

			// This runs after the kick in the same event, so a player added just above is banned
			// at once.
			if (this.canbebanned.contains(e.getPlayer()))
				e.getPlayer().setBanned(true);
		}
	}
}

/*
 * Flags chat that looks like a link, domain or server address from players lacking noad.ignore,
 * noad.admin and operator status. Per player, the first hit cancels the message and warns, and the
 * second hit kicks and may ban. Every flagged line is added to MessagesLog.messages. Whitelisted
 * players are only reported.
 */
package me.Obvora.NoAdvertisement.ChatListeners;

import java.util.ArrayList;

import me.Obvora.NoAdvertisement.Main;
import me.Obvora.NoAdvertisement.Whitelist.Whitelist;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatListener implements Listener {

	/**
	 * Players with one warning on record. Being in this list is what turns their next flagged
	 * message into a kick.
	 */
	protected ArrayList canbekicked = new ArrayList();
	private Main plugin;
	
	public ChatListener(Main instance) {
		plugin = instance;
	}
	
	/**
	 * Matching is a case-sensitive substring search, so any message containing, for example,
	 * ".com" or "play." counts, even inside an ordinary word.
	 */
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e) {
		String mess = e.getMessage();
		// Messages that look like links, domains or server addresses, from players without a bypass
		if ((e.getMessage().contains("https://www.")
				|| e.getMessage().contains("http://www.")
				|| e.getMessage().contains("www.")
				|| e.getMessage().contains(".cz")
				|| e.getMessage().contains(".com")
				|| e.getMessage().contains(".eu")
				|| e.getMessage().contains(".us")
				|| e.getMessage().contains(".pl")
				|| e.getMessage().contains(".net")
				|| e.getMessage().contains("https:") || mess
				.contains(".uk")
				|| mess.contains(".de") || mess.contains(".org")
				|| mess.contains("ww.") || mess.contains(".fr")
				|| mess.contains("hicoria.eu") || mess
				.contains("fakaheda.eu") 
				|| mess.contains("93.91.")
				|| mess.contains("play.")
				|| mess.contains("163.168")
				|| mess.contains("www,")
				|| mess.contains(",cz")
				|| mess.contains(",com")
				|| mess.contains(",de")
				|| mess.contains(",org")
				|| mess.contains(",fr")) 
			&& (!(e.getPlayer().hasPermission("noad.ignore")) && !e.getPlayer().isOp() && !e.getPlayer().hasPermission("noad.admin"))) {
			if (!(e.getPlayer().isWhitelisted())) {
				e.setCancelled(true);
				e.getPlayer().sendMessage(MessagesLog.pref() + "Don't spam any advertisement!");
				e.getPlayer().sendMessage(MessagesLog.pref() + "You could be PERMANENTLY banned");
				if (!(canbekicked.contains(e.getPlayer()))) {
					canbekicked.add(e.getPlayer());
					MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + mess + ")");
				} else {
					// Removing the player before the kick resets the count, so after rejoining
					// they get one warning before the next kick.
					canbekicked.remove(e.getPlayer());
					e.getPlayer().kickPlayer("\u00a7cAdvertisement");
					MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + mess + ")");
					// Bans only when the config key "ban" is true. The Bukkit getBoolean returns
					// false when the key is absent.
					if (plugin.getConfig().getBoolean("ban")) {
						e.getPlayer().setBanned(true);
					}
				}
			} else {
				Whitelist.informwhiteStaff("Player " + e.getPlayer().getName() + " is whitelisted.");
				plugin.getLogger().info("Player " + e.getPlayer().getName() + " is whitelisted");
				if (canbekicked.contains(e.getPlayer())) {
					canbekicked.remove(e.getPlayer());
					e.setCancelled(false);
				}
			}
				
		}
	}
	
	
}

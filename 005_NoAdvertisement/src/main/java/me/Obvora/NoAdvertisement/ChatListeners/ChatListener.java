/*
 * Watches player chat for text that looks like a web or server address, ignoring operators and
 * holders of noad.ignore or noad.admin. A sender who is not on the server whitelist has the
 * message cancelled and gets a warning, and the text goes into the shared MessagesLog messages
 * set. The canbekicked list remembers who has offended once, so the next offence kicks the player,
 * and also bans them when the config's ban flag is true. Whitelisted senders are reported to staff
 * instead, and their offence record is cleared.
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
	 * Holds players warned once; an entry is removed on the kick or when the player is found
	 * whitelisted, so their next match starts over with a warning.
	 */
	protected ArrayList canbekicked = new ArrayList();

	private Main plugin;
	
	public ChatListener(Main instance) {
		plugin = instance;
	}
	
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e) {
		String mess = e.getMessage();
		// These are plain substring tests, so any message containing, say, "play." or ".com", or a
		// comma variant such as ",com", matches no matter where it appears.
		if((e.getMessage().contains("https://www.") || e.getMessage().contains("http://www.") || e.getMessage().contains("www.") || e.getMessage().contains(".cz") || e.getMessage().contains(".com") || e.getMessage().contains(".eu") || e.getMessage().contains(".us") || e.getMessage().contains(".pl") || e.getMessage().contains(".net") || e.getMessage().contains("https:") || mess.contains(".uk") || mess.contains(".de") || mess.contains(".org") || mess.contains("ww.") || mess.contains(".fr") || mess.contains("hicoria.eu") || mess.contains("fakaheda.eu") || mess.contains("93.91.") || mess.contains("play.") || mess.contains("163.168") || mess.contains("www,") || mess.contains(",cz") || mess.contains(",com") || mess.contains(",de") || mess.contains(",org") || mess.contains(",fr")) && !(e.getPlayer().hasPermission("noad.ignore") || e.getPlayer().isOp() || e.getPlayer().hasPermission("noad.admin"))) {
			if(e.getPlayer().isWhitelisted() == false) {
				e.setCancelled(true);
					e.getPlayer().sendMessage(MessagesLog.pref() + "Don't spam any advertisement!");
					e.getPlayer().sendMessage(MessagesLog.pref() + "You could be PERMANENTLY banned");
					MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + mess + ")");
					// first offence only warns, a repeated one kicks (and bans if configured)
					if(!canbekicked.contains(e.getPlayer())) {
						canbekicked.add(e.getPlayer());
						MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + mess + ")");
					} else {
						canbekicked.remove(e.getPlayer());
						e.getPlayer().kickPlayer("§cAdvertisement");
						MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + mess + ")");
						if(this.plugin.getConfig().getBoolean("ban") == true) {
							e.getPlayer().setBanned(true);
						}
					}
			} else {				
				Whitelist.informwhiteStaff("Player " + e.getPlayer().getName() + " is whitelisted.");
				plugin.getLogger().info("Player " + e.getPlayer().getName() + " is whitelisted");
				// Clears a pending first warning so that whitelisting also resets the offence
				// count.
				if(canbekicked.contains(e.getPlayer())) {
					canbekicked.remove(e.getPlayer());
					e.setCancelled(false);
				}
			}
		}
	}
}

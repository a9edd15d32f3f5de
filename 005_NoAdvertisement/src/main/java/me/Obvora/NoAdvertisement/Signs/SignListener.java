/*
 * Checks each of the four lines of a sign being written for web-address fragments, unless the
 * writer holds noad.admin. Each matching line is logged to the shared MessagesLog messages set and
 * replaced with a red [BLOCKED] marker. Because the change happens inside the event, the sign is
 * placed with the marker instead of the text, and the writer is kicked.
 */
package me.Obvora.NoAdvertisement.Signs;

import me.Obvora.NoAdvertisement.ChatListeners.MessagesLog;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignListener implements Listener {
	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		if((e.getLine(0).contains("www.") || e.getLine(0).contains("http://") || e.getLine(0).contains(".com") || e.getLine(0).contains(".eu") || e.getLine(0).contains(".us") || e.getLine(0).contains(".cz") || e.getLine(0).contains(".de")) && !e.getPlayer().hasPermission("noad.admin")) {
			// The original text has to be read here, before setLine overwrites it, so that the log
			// keeps what was actually written.
			MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + e.getLine(0) + ")");
			e.setLine(0, ChatColor.RED + "[BLOCKED]");
			e.getPlayer().kickPlayer("Advertisement");
		}
		if((e.getLine(1).contains("www.") || e.getLine(1).contains("http://") || e.getLine(1).contains(".com") || e.getLine(1).contains(".eu") || e.getLine(1).contains(".us") || e.getLine(1).contains(".cz") || e.getLine(1).contains(".de")) && !e.getPlayer().hasPermission("noad.admin")) {
			MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + e.getLine(1) + ")");
			e.setLine(1, ChatColor.RED + "[BLOCKED]");
			e.getPlayer().kickPlayer("Advertisement");
		}
		if((e.getLine(2).contains("www.") || e.getLine(2).contains("http://") || e.getLine(2).contains(".com") || e.getLine(2).contains(".eu") || e.getLine(2).contains(".us") || e.getLine(2).contains(".cz") || e.getLine(2).contains(".de")) && !e.getPlayer().hasPermission("noad.admin")) {
			MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + e.getLine(2) + ")");
			e.setLine(2, ChatColor.RED + "[BLOCKED]");
			e.getPlayer().kickPlayer("Advertisement");
		}
		if((e.getLine(3).contains("www.") || e.getLine(3).contains("http://") || e.getLine(3).contains(".com") || e.getLine(3).contains(".eu") || e.getLine(3).contains(".us") || e.getLine(3).contains(".cz") || e.getLine(3).contains(".de")) && !e.getPlayer().hasPermission("noad.admin")) {
			MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + e.getLine(3) + ")");
			e.setLine(3, ChatColor.RED + "[BLOCKED]");	
			e.getPlayer().kickPlayer("Advertisement");
		}
	}
}

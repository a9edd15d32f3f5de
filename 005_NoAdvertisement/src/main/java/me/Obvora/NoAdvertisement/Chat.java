/*
 * Sends a message to every online player, each copy prefixed by a colored plugin tag whose
 * trailing red color carries into the message text.
 */
package me.Obvora.NoAdvertisement;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Chat {
	
	public static void broadcast(String msg) {
		for(Player players : Bukkit.getServer().getOnlinePlayers()) {
			players.sendMessage(pref() + msg);
		}
	}
	
	public static String pref() {
		return ChatColor.GREEN + "[" + ChatColor.AQUA + "NoAdvertisement" + ChatColor.GREEN + "] " + ChatColor.RED;
	}
}

/*
 * Broadcasts a message to all online players, each copy preceded by the colored plugin prefix.
 */
package me.Obvora.NoAdvertisement;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Chat {

	public static void broadcast(String msg){
	    for (Player player : Bukkit.getOnlinePlayers()) {
	    	player.sendMessage(pref() + msg);
	    }
	}
	// Colored "[NoAdvertisement] " prefix for plugin messages
	private static String pref(){
		// Ending on red makes the appended message text red.
		return ChatColor.GREEN + "[" + ChatColor.AQUA + "NoAdvertisement" + ChatColor.GREEN + "] " + ChatColor.RED;
	}
}

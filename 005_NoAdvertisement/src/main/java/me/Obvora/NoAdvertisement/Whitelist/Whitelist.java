/*
 * Sends a message to every online player who holds noad.admin or is an operator, behind an aqua
 * and blue tag that leaves the text green.
 */
package me.Obvora.NoAdvertisement.Whitelist;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Whitelist {

	public static void informwhiteStaff(String msg) {
		for(Player players : Bukkit.getServer().getOnlinePlayers()) {
			if(players.hasPermission("noad.admin") || players.isOp()) {
				players.sendMessage(pref() + msg);
			}
		}
	}
	
	private static String pref() {
		return ChatColor.AQUA + "NoAd-Whitelist" + ChatColor.BLUE + ">" + ChatColor.GREEN;
	}
}

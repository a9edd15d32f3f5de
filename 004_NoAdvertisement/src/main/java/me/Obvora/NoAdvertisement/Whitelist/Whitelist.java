package me.Obvora.NoAdvertisement.Whitelist;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Whitelist {
	//Inform the staff about the warning of whitelisted player.
	public static void informwhiteStaff(String msg){

		for (Player player : Bukkit.getOnlinePlayers()){
			if(player.hasPermission("noad.staff")){
				player.sendMessage(pref() + msg);
			}
		}
	}
	//Coloured prefix for staff messages.
	private static String pref(){
		
			return ChatColor.AQUA + "NoAd-Whitelist" + ChatColor.BLUE + ">" + ChatColor.GREEN;
		
	}

}

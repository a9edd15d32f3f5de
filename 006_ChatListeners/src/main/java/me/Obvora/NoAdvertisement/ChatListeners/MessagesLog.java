/*
 * Handles the noadvertisement command for players holding noad.admin. With no argument it prints
 * usage. With "messages" it prints every flagged line that ChatListener stored in the shared
 * static set. With "info" it prints plugin details.
 */
package me.Obvora.NoAdvertisement.ChatListeners;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessagesLog implements CommandExecutor {
	
	/**
	 * Because this is a HashSet, a repeated identical entry (same name and text) is kept once, and
	 * entries print in no fixed order. Nothing here ever clears the set.
	 */
	public static Set messages = new HashSet();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("noadvertisement")) {
			if (sender instanceof Player) {
				if (sender.hasPermission("noad.admin")) {
					Player player = (Player) sender;
					if (args.length == 0) {
						player.sendMessage(pref() + "/noadvertisement messages || info");
					} else if (args[0].equalsIgnoreCase("messages")) {
						player.sendMessage(pref() + "Messages: " + messages);
					} else if (args[0].equalsIgnoreCase("info")) {
						sender.sendMessage(pref() + "Author: Example Author");
						sender.sendMessage(pref() + "Version: 0.6");
						sender.sendMessage(pref() + "Email: author@mail.example");
					}
					return true;
				}
			}
		}
		return false;
	}
	public static String pref() {
		return ChatColor.RED + "[" + ChatColor.BLUE + "NoAdvertisement" + ChatColor.RED + "]" + ChatColor.BLUE + " ";
	}
}

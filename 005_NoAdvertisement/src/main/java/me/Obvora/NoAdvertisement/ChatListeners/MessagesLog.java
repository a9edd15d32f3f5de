/*
 * Handles the /noadvertisement command, for players only, and owns two static sets shared across
 * the plugin. The messages set is filled with flagged text by the chat and sign listeners, and
 * rplayers holds report tickets. The first argument picks a subcommand: viewing messages, admin,
 * and viewing or clearing tickets need noad.admin, while info and report are open to any player.
 * Console senders and unknown subcommands get no reply.
 */
package me.Obvora.NoAdvertisement.ChatListeners;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessagesLog implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
		
		if(cmd.getName().equalsIgnoreCase("noadvertisement")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(args.length == 0) {
					player.sendMessage(pref() + "/noadvertisement messages");
					player.sendMessage(pref() + "/noadvertisement info");
					player.sendMessage(pref() + "/noadvertisement report <player>");
					player.sendMessage(pref() + "/noadvertisement admin");
					player.sendMessage(pref() + "/noadvertisement tickets");
					player.sendMessage(pref() + "/noadvertisement cleartickets");
				} else if(args[0].equalsIgnoreCase("messages")) {
					if(player.hasPermission("noad.admin")) {
						// Prints the whole set through its string form, in no fixed order because
						// it is a HashSet.
						player.sendMessage(pref() + "Messages: " + messages);						
					} else {
						player.sendMessage(pref() + "You can't use this command");
					}
				} else if(args[0].equalsIgnoreCase("info")) {
					sender.sendMessage(pref() + "Author: Example Developer");
					sender.sendMessage(pref() + "Version: 0.8");
					sender.sendMessage(pref() + "Email: developer@plugin.example");
				} else if(args[0].equalsIgnoreCase("report")) {
					if(args.length >= 2) {
						// Resolves the name to a player who is currently online, yielding null
						// when none matches.
						Player rplayer = Bukkit.getServer().getPlayer(args[1]);
						if(rplayer != null) {
							// Every online holder of noad.admin is told about the report right
							// away, in addition to the stored ticket.
							for(Player aplayer : Bukkit.getServer().getOnlinePlayers()) {
								if(aplayer.hasPermission("noad.admin")) {
									aplayer.sendMessage(pref() + "Player " + rplayer.getName() + " was reported for advertisement by " + player.getName());
								}
							}
							// Each ticket ends in spaces to separate entries when the set is
							// printed; a repeat report of the same player by the same reporter
							// builds an equal string, so the set stays unchanged.
							rplayers.add("([" + rplayer.getName() + "] reported by " + player.getName() + ")" + "   ");
							player.sendMessage(pref() + "You have successfully reported " + rplayer.getName() + " for advertisement");
							return true;
						} else {
							player.sendMessage(pref() + "Error! Player not found.");
						}
					} else {
						player.sendMessage(pref() + "Usage: /noadvertisement report <player>");
					}
				} else if(args[0].equalsIgnoreCase("admin")) {
					if(player.hasPermission("noad.admin")) {
						player.sendMessage(pref() + "Comming soon...");
					} else {
						player.sendMessage(pref() + "You can't use this command");
					}
				} else if(args[0].equalsIgnoreCase("tickets")) {
					if(player.hasPermission("noad.admin")) {
						// All tickets arrive as a single chat message built from the set's string
						// form.
						player.sendMessage(pref() + rplayers);
					} else {
						player.sendMessage(pref() + "You can't use this command");
					}
				} else if(args[0].equalsIgnoreCase("cleartickets")) {
						if(player.hasPermission("noad.admin")) {
							rplayers.clear();
							player.sendMessage(pref() + "Tickets were successfully cleared");
						} else {
							player.sendMessage(pref() + "You can't use this command");
						}
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Prefix for every reply; the trailing blue carries into the text that follows.
	 */
	public static String pref() {
		return ChatColor.RED + "[" + ChatColor.BLUE + "NoAdvertisement" + ChatColor.RED + "]" + ChatColor.BLUE + " ";
	}
	
/**
 * The listeners add to messages, and no code here removes entries from it; rplayers is emptied
 * only by cleartickets.
 */
public static Set messages = new HashSet();
public static Set rplayers = new HashSet();
}

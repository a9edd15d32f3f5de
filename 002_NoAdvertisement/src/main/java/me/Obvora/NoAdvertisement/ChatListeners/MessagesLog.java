/*
 * Handles the noadvertisement command for player senders by dispatching on the first argument to
 * show help, report a player, list or clear stored reports, or ban a player. Reports go into the
 * static rplayers set, which every sender shares and which keeps its entries until cleartickets
 * empties it. Admin subcommands check the noad.admin permission. The ban subcommand passes its
 * target to Ban.setAdvBanned. Every reply starts with pref().
 */
package me.Obvora.NoAdvertisement.ChatListeners;

import java.util.HashSet;
import java.util.Set;

import me.Obvora.NoAdvertisement.Ban.Ban;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessagesLog implements CommandExecutor {
		public static Set messages = new HashSet();
		public static Set rplayers = new HashSet();
		
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			// Console and other non-player senders get no reply, since every branch sits inside
			// the Player test.
			if (cmd.getName().equalsIgnoreCase("noadvertisement")) {
				if (sender instanceof Player) {
					final Player player = (Player) sender;
					// args[0] is read only in the else branches, so an empty argument array never
					// gets indexed.
					if (args.length == 0) {
						player.sendMessage(pref() + "/noadvertisement messages");
						player.sendMessage(pref() + "/noadvertisement info");
						player.sendMessage(pref() + "/noadvertisement report <player>");
						player.sendMessage(pref() + "/noadvertisement admin");
						player.sendMessage(pref() + "/noadvertisement tickets");
						player.sendMessage(pref() + "/noadvertisement cleartickets");
						player.sendMessage(pref() + "/noadvertisement ban <Player>");
					}
					else if (args[0].equalsIgnoreCase("messages")) {
						if(player.hasPermission("noad.admin")) {
							player.sendMessage(pref() + "Messages: " + messages);
						} else {
							player.sendMessage(pref() + "You can't use this command");
						}
					}
					else if (args[0].equalsIgnoreCase("info")) {
						sender.sendMessage(pref() + "Author: Example Developer");
						sender.sendMessage(pref() + "Version: 0.9");
						sender.sendMessage(pref() + "Email: developer@mail.example");
					}
					else if (args[0].equalsIgnoreCase("report")) {
						if (args.length >= 2) {
							final Player rplayer = Bukkit.getServer().getPlayer(args[1]);
							if(rplayer != null) {
								for(Player aplayer : Bukkit.getServer().getOnlinePlayers()) {
									if (aplayer.hasPermission("noad.admin")) aplayer.sendMessage(pref() + "Player " + rplayer.getName() + " was reported for advertisement by " + player.getName());
								}
								// If Alex reports Sam, the entry is "([Sam] reported by Alex)   ".
								// The trailing spaces separate entries when the set is printed,
								// and a repeat report of the same pair adds nothing.
								rplayers.add("([" + rplayer.getName() + "] reported by " + player.getName() + ")" + "   ");
								player.sendMessage(pref() + "You have successfully reported " + rplayer.getName() + " for advertisement");
								return true;
							}
							else {
								player.sendMessage(pref() + "Error! Player not found.");
							}
						}
						else {
							player.sendMessage(pref() + "Usage: /noadvertisement report <player>");
						}
					}
					else if (args[0].equalsIgnoreCase("admin")) {
						if (player.hasPermission("noad.admin")) {
							// Comming soon...
							player.sendMessage(pref() + "Comming soon...");
						}
						else {
							player.sendMessage(pref() + "You can't use this command");
						}
					}
					else if (args[0].equalsIgnoreCase("tickets")) {
						if (player.hasPermission("noad.admin")) {
							// The set is printed through its toString, so all reports appear
							// bracketed and comma-separated in one message.
							player.sendMessage(pref() + rplayers);
						}
						else {
							player.sendMessage(pref() + "You can't use this command");
						}
					}
					else if (args[0].equalsIgnoreCase("cleartickets")) {
						if (player.hasPermission("noad.admin")) {
							rplayers.clear();
							player.sendMessage(pref() + "Tickets were successfully cleared");
						}
						else {
							player.sendMessage(pref() + "You can't use this command");
						}
					}
					else if (args[0].equalsIgnoreCase("ban")) {
						if (args.length >=2) {
							final Player bplayer = Bukkit.getServer().getPlayer(args[1]);
							if(player.hasPermission("noad.admin")) {
								// A null target passes this guard so the inner check can say not
								// found rather than already banned.
								if(bplayer == null || !bplayer.isBanned()) {
									if(bplayer != null) {
										// Operators are never banned through this command.
										if(!bplayer.isOp()) {
											Ban.setAdvBanned(bplayer);
											player.sendMessage(pref() + "Player " + bplayer.getName() + " has been banned");
										}
										else {
											player.sendMessage(pref() + "This player can't be banned");
										}
									}
									else {
										player.sendMessage(pref() + "ERROR! Player not found.");
									}
								}
								else {
									player.sendMessage(pref() + "This player is already banned");
								}
							}
							else {
								player.sendMessage(pref() + "You can't use this command");
							}
						}
						else {
							player.sendMessage(pref() + "Usage: /noadvertisement ban <Player>");
						}
					}
					
					return true;
				}
			}
			return false;
		}
		
			public static String pref() {
				// Puts the plugin name in blue between red brackets, then switches to blue so the
				// text that follows is blue.
				return ChatColor.RED + "[" + ChatColor.BLUE + "NoAdvertisement"+ ChatColor.RED + "]" + ChatColor.BLUE +" ";
			}
}

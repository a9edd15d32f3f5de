/*
 * Handles the /noadvertisement command and holds two static sets shared with the listeners:
 * messages, which the chat and sign listeners fill with offending text, and rplayers, which player
 * reports fill here. Only players are served; other senders get false with no reply. The first
 * argument picks the subcommand. With no argument the usage lines are listed; messages and tickets
 * print a set to noad.admin holders, and cleartickets empties the report set. Report notifies
 * online admins and stores a ticket, and ban kicks and bans an online non-op target through Ban.
 * Every path for a Player sender ends by returning true, except a report or ban with no target.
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
	/**
	 * Sada zprav
	 */
    public static Set messages = new HashSet();
    /**
     * Sada (ticketu), hracu, kteri byli nahlaseni za reklamu
     */
    public static Set rplayers = new HashSet();

	/**
	 * Prikazy
	 */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Command name is matched case-insensitively; a console sender skips straight to the final
        // return false.
        if(cmd.getName().equalsIgnoreCase("noadvertisement") && sender instanceof Player)
        {
        	Player player = (Player) sender;
        	if(args.length == 0)
        	{
        		player.sendMessage(pref() + "/noadvertisement messages");
        		player.sendMessage(pref() + "/noadvertisement info");
        		player.sendMessage(pref() + "/noadvertisement report <player>");
        		player.sendMessage(pref() + "/noadvertisement admin");
        		player.sendMessage(pref() + "/noadvertisement tickets");
        		player.sendMessage(pref() + "/noadvertisement cleartickets");
        		player.sendMessage(pref() + "/noadvertisement ban <Player>");
        	}
        	else if(args[0].equalsIgnoreCase("messages"))
        	{
        		if(player.hasPermission("noad.admin"))
        		{
        			// Concatenation prints the set's toString, e.g. "[([name] text), ([name]
        			// text)]" in hash order.
        			player.sendMessage(pref() + "Zpravy: " + messages);
        		}
        		else player.sendMessage(pref() + "Tento prikaz nemuzes pouzit");
        	}
        	else if(args[0].equalsIgnoreCase("info"))
        	{
        		// info has no permission check, unlike messages, tickets, cleartickets, admin and
        		// ban.
        		sender.sendMessage(pref() + "Autor: ExampleDev");
        		sender.sendMessage(pref() + "Verze: 1.0");
        		sender.sendMessage(pref() + "e-mail: dev@mail.example");
        	}
        	else if(args[0].equalsIgnoreCase("report"))
        	{
        		if(args.length < 2)
        		{
            		player.sendMessage(pref() + "Usage: /noadvertisement report <player>");
            		return false;
        		}
        		// getPlayer looks up an online player by name; a null result leads to the
        		// not-found reply.
        		Player rplayer = Bukkit.getServer().getPlayer(args[1]);
            	if(rplayer != null)
            	{
                	for(Player aplayer : Bukkit.getServer().getOnlinePlayers())
            		{
                		if(aplayer.hasPermission("noad.admin"))
                    	{
                			aplayer.sendMessage(pref() + "Hrac " + rplayer.getName() + " byl nahlasen za reklamu hracem " + player.getName());
                    	}
            		}
            		// Repeated reports of the same pair build identical strings, so the set keeps
            		// one ticket for them.
            		rplayers.add("([" + rplayer.getName() + "] nahlasen hracem " + player.getName() + ")" + "   ");
                	player.sendMessage(pref() + "Nahlasil jsi hrace " + rplayer.getName() + " za reklamu");
            	}
	        	else
	            {
	            	player.sendMessage(pref() + "Chyba! Hrac nenalezen.");
	            }
        	}
        	else if(args[0].equalsIgnoreCase("admin"))
        	{
        		if(player.hasPermission("noad.admin"))
        		{
        			player.sendMessage(pref() + "Jiz brzy");
        		}
        		else player.sendMessage(pref() + "Nemuzes pouzit tento prikaz");
        	}
        	else if(args[0].equalsIgnoreCase("tickets"))
        	{
        		if(player.hasPermission("noad.admin"))
        		{
        			player.sendMessage(pref() + rplayers);
        		}
        		else player.sendMessage(pref() + "Nemuzes pouzit tento prikaz");
        	}
        	else if(args[0].equalsIgnoreCase("cleartickets"))
        	{
        		if(player.hasPermission("noad.admin"))
        		{
        			rplayers.clear();
        			player.sendMessage(pref() + "Seznam byl uspesne smazan");
        		}
        		else player.sendMessage(pref() + "Nemuzes pouzit tento prikaz");
        	}
        	else if(args[0].equalsIgnoreCase("ban"))
        	{
        		if(args.length < 2)
        		{
            		player.sendMessage(pref() + "Pouziti: /noadvertisement ban <Player>");
            		return false;
        		}
        		// The lookup runs before the permission check, but its result is used only for
        		// noad.admin holders.
        		Player bplayer = Bukkit.getServer().getPlayer(args[1]);
        		if (player.hasPermission("noad.admin")) {
	            	if(bplayer != null)
	            	{
	                	// Already-banned targets and ops are refused, so only an online, unbanned
	                	// non-op reaches Ban.setAdvBanned.
	                	if (!bplayer.isBanned())
	                	{
    	            		if(!bplayer.isOp())
    	            		{
    	            			Ban.setAdvBanned(bplayer);
    	            			player.sendMessage(pref() + "Hrac " + bplayer.getName() + " byl zabanovan");
    	            		}
    	            		else
    	            		{
    	            			player.sendMessage(pref() + "Tento hrac nemuze byt zabanovan");
    	            		}
	                	}
	                	else player.sendMessage(pref() + "Tento hrac jiz je zabanovan");
	            	}
		        	else
		            {
		            	player.sendMessage(pref() + "Chyba! Hrac nebyl nalezen.");
		            }
        		}
                else player.sendMessage(pref() + "Nemuzes pouzit tento prikaz");

        	}
    	return true;
        }
		return false;
        
    }

    /** Generalni prefix **/
    public static String pref() {
        // Red brackets around a blue plugin tag, followed by a space; every reply here and the
        // chat warning start with it.
        return ChatColor.RED + "[" + ChatColor.BLUE + "NoAdvertisement" + ChatColor.RED + "]" + ChatColor.BLUE + " ";
    }
}

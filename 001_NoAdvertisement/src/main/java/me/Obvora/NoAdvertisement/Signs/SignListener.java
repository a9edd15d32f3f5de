package me.Obvora.NoAdvertisement.Signs;

import me.Obvora.NoAdvertisement.ChatListeners.MessagesLog;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignListener implements Listener
{
	/**
	 * SignChangeEvent listener
	 * @param e zpracovavane tabulky (cedule)
	 */
    @EventHandler
    public void onSignChange(SignChangeEvent e)
    {
        // Only noad.admin exempts here; the noad.ignore and op checks used in chat are not
        // consulted.
        if(e.getLine(0).contains("www.") ||
            e.getLine(0).contains("http://") ||
            e.getLine(0).contains(".com") ||
            e.getLine(0).contains(".eu") ||
            e.getLine(0).contains(".us") ||
            e.getLine(0).contains(".cz") ||
            e.getLine(0).contains(".de"))
        {
        	if (!e.getPlayer().hasPermission("noad.admin"))
        	{
            	MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + e.getLine(0) + ")");
                // The event is not cancelled, so the sign keeps the marker text and the original
                // line survives only in the log.
                e.setLine(0, ChatColor.RED + "[BLOKOVANO]");
                // The kick comes after the line is replaced, so the sign's text is already
                // rewritten when the player leaves.
                e.getPlayer().kickPlayer("Reklama");
        	}
        }

        // Same test for the second line; it still runs after a kick for the first line.
        if(e.getLine(1).contains("www.") ||
            e.getLine(1).contains("http://") ||
            e.getLine(1).contains(".com") ||
            e.getLine(1).contains(".eu") ||
            e.getLine(1).contains(".us") ||
            e.getLine(1).contains(".cz") ||
            e.getLine(1).contains(".de"))
        {
        	if (!e.getPlayer().hasPermission("noad.admin"))
        	{
            	MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + e.getLine(1) + ")");
                e.setLine(1, ChatColor.RED + "[BLOKOVANO]");
                e.getPlayer().kickPlayer("Reklama");
        	}
        }

        if(e.getLine(2).contains("www.") ||
            e.getLine(2).contains("http://") ||
            e.getLine(2).contains(".com") ||
            e.getLine(2).contains(".eu") ||
            e.getLine(2).contains(".us") ||
            e.getLine(2).contains(".cz") ||
            e.getLine(2).contains(".de"))
        {
        	if (!e.getPlayer().hasPermission("noad.admin"))
        	{
            	MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + e.getLine(2) + ")");
                e.setLine(2, ChatColor.RED + "[BLOKOVANO]");
                e.getPlayer().kickPlayer("Reklama");
        	}
        }

        if(e.getLine(3).contains("www.") ||
            e.getLine(3).contains("http://") ||
            e.getLine(3).contains(".com") ||
            e.getLine(3).contains(".eu") ||
            e.getLine(3).contains(".us") ||
            e.getLine(3).contains(".cz") ||
            e.getLine(3).contains(".de"))
        {
        	if (!e.getPlayer().hasPermission("noad.admin"))
        	{
            	MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + e.getLine(3) + ")");
                e.setLine(3, ChatColor.RED + "[BLOKOVANO]");
                e.getPlayer().kickPlayer("Reklama");
        	}
        }
    }
}

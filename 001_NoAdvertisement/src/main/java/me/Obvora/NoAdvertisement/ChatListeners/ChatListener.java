/*
 * Applies a two-strike rule to chat messages that contain link-like substrings, for senders
 * without the bypass permissions. The first hit cancels the message, warns the sender and records
 * them in canbekicked. The second hit removes them from that list and kicks them, and also bans
 * them when the config key "ban" is true. Offending text goes into the shared MessagesLog.messages
 * set. For whitelisted players the message is left uncancelled, and staff and the plugin log are
 * told instead.
 */
package me.Obvora.NoAdvertisement.ChatListeners;

import java.util.ArrayList;

import me.Obvora.NoAdvertisement.Main;
import me.Obvora.NoAdvertisement.Whitelist.Whitelist;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatListener implements Listener
{
	/**
	 * Hraci, kteri uz jednou dostali varovani za reklamu
	 */
	protected ArrayList canbekicked = new ArrayList();

	/**
	 * Konstruktor
	 */
	public ChatListener(Main instance)
	{
		plugin = instance;
	}

	private Main plugin;

	/**
	 * Event listener - (poprve) zrusi hracovu zpravu a varuje ho, (podruhe) ho vyhodi a pri zapnute volbe "ban" ho i zabanuje
	 * @param e Predava hracuv chat
	 */
	@EventHandler
    public void onPlayerChat(PlayerChatEvent e)
    {
		String mess = e.getMessage();
		// Plain case-sensitive substring tests on the raw text: "Visit X.COM" passes, while "see
		// you at play.time" or "abc,de" matches; holding noad.ignore or noad.admin, or being op,
		// skips all handling.
		if((e.getMessage().contains("https://www.") ||
            e.getMessage().contains("http://www.") ||
            e.getMessage().contains("www.") ||
            e.getMessage().contains(".cz") ||
            e.getMessage().contains(".com") ||
            e.getMessage().contains(".eu") ||
            e.getMessage().contains(".us") ||
            e.getMessage().contains(".pl") ||
            e.getMessage().contains(".net") ||
            e.getMessage().contains("https:") ||
            mess.contains(".uk")||
            mess.contains(".de")||
            mess.contains(".org")||
            mess.contains("ww.")||
            mess.contains(".fr")||
            mess.contains("hicoria.eu")||
            mess.contains("fakaheda.eu")||
            mess.contains("93.91.")||
            mess.contains("play.")||
            mess.contains("163.168")||
            mess.contains("www,")||
            mess.contains(",cz")||
            mess.contains(",com")||
            mess.contains(",de")||
            mess.contains(",org")||
            mess.contains(",fr")
	      ) && (!e.getPlayer().hasPermission("noad.ignore") && !e.getPlayer().isOp() && !e.getPlayer().hasPermission("noad.admin")))
		{
            if(!e.getPlayer().isWhitelisted())
            {
            	e.setCancelled(true);
    			e.getPlayer().sendMessage(MessagesLog.pref() + "Nepis reklamu ! Dusledkem muze byt zabaovani !");
    			MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + mess + ")");
    			// First offence: the player is not in the list, so they are only warned and
    			// stored; the next offending message finds them and takes the kick branch.
    			if(canbekicked.contains(e.getPlayer()) == false)
                {
            		canbekicked.add(e.getPlayer());
            		MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + mess + ")");
                }
            	else if(canbekicked.contains(e.getPlayer()) == true)
                {
            		canbekicked.remove(e.getPlayer());
            		e.getPlayer().kickPlayer("§cAdvertisement");
            		MessagesLog.messages.add("([" + e.getPlayer().getName() + "] " + mess + ")");
        			// getBoolean yields false for a missing key, so banning needs "ban: true" in
        			// the config.
        			if (plugin.getConfig().getBoolean("ban") == true)
        			{
        				e.getPlayer().setBanned(true);
        			}
                }
            }
            else
            {
            	Whitelist.informwhiteStaff("Player " + e.getPlayer().getName() + " je na whitelistu.");
            	plugin.getLogger().info("Player " + e.getPlayer().getName() + " je na whitelistu");
                // A whitelisted offence also wipes an earlier strike, so after leaving the
                // whitelist the player starts again at a warning.
                if(canbekicked.contains(e.getPlayer()) == true)
                {
            		canbekicked.remove(e.getPlayer());
            		e.setCancelled(false);
                }
                
            }


        }
    }
}

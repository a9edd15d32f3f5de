/*
 * Registers itself as a chat listener on enable and kicks any player without the noad.ignore
 * permission whose message contains a link-like substring, announcing each kick to online players
 * via Chat.broadcast and in the server log.
 */
package me.Obvora.NoAdvertisement;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	@Override
	public void onEnable(){
		getLogger().info("Plugin NoAdvertisement (Alpha 0.1) is now running.");
		// Without this registration onPlayerChat never runs; the plugin is both the listener and
		// the owning plugin.
		this.getServer().getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable(){
		getLogger().info("Plugin NoAdvertisement (Alpha 0.1) was disabled");
	}

	// Kicks players without noad.ignore whose chat message looks like a link
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e){

		// These are case-sensitive substring tests, so "site.COM" passes while "my.community"
		// matches through ".com".
		if(e.getMessage().contains("https://www.") || e.getMessage().contains("http://www.") || e.getMessage().contains("www.") || e.getMessage().contains(".cz") || e.getMessage().contains(".com") || e.getMessage().contains(".eu") || e.getMessage().contains(".us") || e.getMessage().contains(".pl") || e.getMessage().contains(".net") || e.getMessage().contains("https:")){
			if(!e.getPlayer().hasPermission("noad.ignore")){
				e.setCancelled(true);
				e.getPlayer().kickPlayer("§cAdvertisement");
				Chat.broadcast("Player " + e.getPlayer().getName() + " was kicked for advertisement");
				this.getLogger().info("Player " + e.getPlayer().getName() + " was kicked for advertisement");
			}

		}
	}

}

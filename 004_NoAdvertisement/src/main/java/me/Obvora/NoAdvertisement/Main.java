package me.Obvora.NoAdvertisement;

import java.io.IOException;
import java.util.ArrayList;

import me.Obvora.NoAdvertisement.Whitelist.Whitelist;
import me.Obvora.NoAdvertisement.mcstats.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	//Make a empty Arraylist saveing every player who has perhaps advertised.
	protected ArrayList canbekicked = new ArrayList();

	
	//When plugin is enabling.
	public void onEnable(){
		getLogger().info("Plugin NoAdvertisement (Beta 0.3) is now running.");
		loadEvents();
		
		//Save the configuration
		saveDefaultConfig();
		if(getConfig().getBoolean("Metrics")){
			try {
	            Metrics metrics = new Metrics(this);
	            metrics.start();
	            getLogger().info("Now using Metrics");
	        } catch (IOException e) {
	            
	            Bukkit.getLogger().severe("Metrics could not start!!");
	        }
		}
	
	}
	//When plugin is disabling
	public void onDisable(){
		getLogger().info("Plugin NoAdvertisement (Beta 0.3) was disabled");
	}
	

	//Load the events in this plugin.
	public void loadEvents(){
	PluginManager pm = this.getServer().getPluginManager();
	pm.registerEvents(this, this);
	}
	
	//Every message typed in chat will be here
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e){
		//Get the message
		String mess = e.getMessage();
		//When the message contains these words detect the message as advertisements.
		if (e.getMessage().contains("https://www.") || e.getMessage().contains("http://www.") || e.getMessage().contains("www.") || e.getMessage().contains(".cz") || e.getMessage().contains(".com") || e.getMessage().contains(".eu") || e.getMessage().contains(".us") || e.getMessage().contains(".pl") || e.getMessage().contains(".net") || e.getMessage().contains("https:") || mess.contains(".uk") || mess.contains(".de") || mess.contains(".org") || mess.contains("ww.") || mess.contains(".fr") || mess.contains("hicoria.eu") || mess.contains("fakaheda.eu") || mess.contains("93.91.") || mess.contains("play.")) {
			//If player doesn't have permission to ignore contains.
			if (!e.getPlayer().hasPermission("noad.ignore")){
				//If player isn't whitelisted.
				if(!e.getPlayer().isWhitelisted()){
					
			e.setCancelled(true);
			e.getPlayer().sendMessage(ChatColor.RED + "Don't spam any advertisement! You can be PERMANENTLY banned" );
			e.setMessage(mess.replace(mess, "The message was blocked"));
			//Add the player to the ArrayList(perhaps advertised) to wait for second warn.
			if(!canbekicked.contains(e.getPlayer())){
				canbekicked.add(e.getPlayer());
			}
			else {
				//Player will be kicked now and if it's enabled will be banned.
				canbekicked.remove(e.getPlayer());
				e.getPlayer().kickPlayer("§cAdvertisement");
				if(getConfig().getBoolean("ban")){
					e.getPlayer().setBanned(true);
				}
				
			}  
			}
				//If player is whitelisted, inform the staff and clear a pending warning.
				else {
					Whitelist.informwhiteStaff("Player "+e.getPlayer().getName()+" is whitelisted.");
					getLogger().info("Player "+e.getPlayer().getName()+" is whitelisted");
					if (canbekicked.contains(e.getPlayer())){
						canbekicked.remove(e.getPlayer());
						e.setCancelled(false);
					}
				}}	
		}

	}
	
	

}

/*
 * Plugin entry point. On enable it writes the default config if it is absent, registers the chat
 * and sign listeners, and routes the noadvertisement command to a MessagesLog executor.
 */
package me.Obvora.NoAdvertisement;

import me.Obvora.NoAdvertisement.ChatListeners.ChatListener;
import me.Obvora.NoAdvertisement.ChatListeners.MessagesLog;
import me.Obvora.NoAdvertisement.Signs.SignListener;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(new ChatListener(this), this);
		getServer().getPluginManager().registerEvents(new SignListener(), this);
		getCommand("noadvertisement").setExecutor(new MessagesLog());
	}
}

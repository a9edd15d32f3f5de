/*
 * Plugin entry point that only routes the noadvertisement command to a new MessagesLog executor.
 */
package me.Obvora.NoAdvertisement;

import me.Obvora.NoAdvertisement.ChatListeners.MessagesLog;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {
		getCommand("noadvertisement").setExecutor(new MessagesLog());
	}
}

/*
 * Stand-in for the Bukkit server API: a player on the server. It keeps what it receives and why
 * it was kicked, so the host can show them; bans go into the server's ban list by name.
 */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final Server server;
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private final List<String> received = new ArrayList<>();
	private boolean op;
	private boolean whitelisted;
	private String kickReason;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		received.add(message);
	}

	/** What the player has received so far. */
	public List<String> getReceived() {
		return received;
	}

	/** A granted permission, or any permission for an operator. */
	@Override
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isWhitelisted() {
		return whitelisted;
	}

	public void setWhitelisted(boolean whitelisted) {
		this.whitelisted = whitelisted;
	}

	public void kickPlayer(String reason) {
		if (kickReason == null) {
			kickReason = reason;
		}
	}

	/** Why the player was kicked, or null while online. */
	public String getKickReason() {
		return kickReason;
	}

	public boolean isOnline() {
		return kickReason == null;
	}

	public void setBanned(boolean banned) {
		if (banned) {
			server.getBanList().add(name.toLowerCase());
		} else {
			server.getBanList().remove(name.toLowerCase());
		}
	}

	public boolean isBanned() {
		return server.getBanList().contains(name.toLowerCase());
	}
}

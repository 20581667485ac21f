// Stand-in for the Bukkit API's Player: a player joined to the stand-in Server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Player implements CommandSender {
    private final Server server;
    private final String name;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /** What the player receives is printed as "[NAME] text". */
    @Override
    public void sendMessage(String message) {
        server.out.println("[" + name + "] " + message);
    }

    /** Ops hold every permission, other players none. */
    @Override
    public boolean hasPermission(String permission) {
        return server.ops.contains(name);
    }

    /** The UUID an offline-mode server gives this name, so it is the same after a restart. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOnline() {
        return server.getPlayerExact(name) == this;
    }

    public Server getServer() {
        return server;
    }

    /** Runs "/..." as this player's command; any other text is a chat line. */
    public void chat(String text) {
        if (text.startsWith("/")) {
            server.dispatchCommand(this, text.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, text);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            server.broadcastMessage("<" + name + "> " + event.getMessage());
        }
    }
}

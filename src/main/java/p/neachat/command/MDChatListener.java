/*
 * Turns a player's public chat into a private line once MDCommand has stored a target for them in
 * mdConversations. While the target is online, each message is cancelled and shown only to the two
 * players; otherwise the entry is dropped and the sender is told. Players without an entry are
 * untouched.
 */
package p.neachat.command;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class MDChatListener implements Listener {

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player sender = event.getPlayer();
        if (MDCommand.mdConversations.containsKey(sender)) {
            Player targetPlayer = MDCommand.mdConversations.get(sender);
            // The null check also covers an entry removed by another thread between containsKey
            // and get.
            if (targetPlayer != null && targetPlayer.isOnline()) {
                event.setCancelled(true);
                String message = event.getMessage();

                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cɴᴇᴀᴄʜᴀᴛ &f» " + targetPlayer.getName() + ": &7" + message));
                targetPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cɴᴇᴀᴄʜᴀᴛ &f« " + sender.getName() + ": &7" + message));
            } else {
                // Si el jugador objetivo ya no está en línea, removemos la conversación
                MDCommand.mdConversations.remove(sender);
                // The event is not cancelled on this path, so this message still goes on to public
                // chat.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lɴᴇᴀᴄʜᴀᴛ "));
                sender.sendMessage(" ");
                sender.sendMessage(ChatColor.WHITE + "ᴛᴜ ᴄᴏᴍᴘᴀɴᴇʀᴏ ᴅᴇ ᴄʜᴀᴛ ᴅɪʀᴇᴄᴛᴏ ʏᴀ ɴᴏ ᴇꜱᴛᴀ ᴇɴ ʟɪɴᴇᴀ");
                sender.sendMessage(ChatColor.RED + "ᴍᴏᴅᴏ ᴍᴇɴꜱᴀᴊᴇ ᴅɪʀᴇᴄᴛᴏ ᴅᴇꜱᴀᴄᴛɪᴠᴀᴅᴏ.");
                sender.sendMessage(ChatColor.GRAY + "ᴅᴇᴠᴇʟᴏᴘᴇʀ ᴏꜰ ©ᴋᴀʟᴇʀᴏ");
                sender.sendMessage(" ");
            }
        }
    }
}

package p.neachat.command;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /md sets or clears a player's direct-message target, or sends a one-off message to the current
 * target.
 */
public class MDCommand implements CommandExecutor {
    /**
     * Shared with MDChatListener, which reads it on the chat threads. The key is the sender and the
     * value is the target. An entry stays until "off", until the target is found offline, or until
     * a new target replaces it once the old one has left.
     */
    public static final Map<Player, Player> mdConversations = new ConcurrentHashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Este comando solo puede ser ejecutado por jugadores.");
            return true;
        }

        Player player = (Player) sender;

        // This compares the typed label. Any other label, and "/md <mensaje>" while the target is
        // online, skips this branch and falls through to the message-sending part below.
        Player currentTarget = mdConversations.get(player);
        boolean talking = currentTarget != null && currentTarget.isOnline();
        if (label.equalsIgnoreCase("md") && (!talking || args.length < 1 || args[0].equalsIgnoreCase("off"))) {
            if (args.length < 1) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lɴᴇᴀᴄʜᴀᴛ "));
                player.sendMessage(" ");
                player.sendMessage(ChatColor.WHITE + "Usage: /md <jugador>");
                player.sendMessage(ChatColor.GRAY + "ᴅᴇᴠᴇʟᴏᴘᴇʀ ᴏꜰ ©ᴋᴀʟᴇʀᴏ");
                player.sendMessage(" ");
                return true;
            }

            String targetName = args[0];
            // "off" is checked before the player lookup, so a player named "off" can never be
            // targeted.
            if (args[0].equalsIgnoreCase("off")) {
                // Desactivar modo mensaje directo
                mdConversations.remove(player);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cɴᴇᴀᴄʜᴀᴛ "));
                player.sendMessage(" ");
                player.sendMessage(ChatColor.WHITE + "ᴍᴏᴅᴏ ᴍᴇɴꜱᴀᴊᴇ ᴍᴅ ᴅᴇꜱᴀᴄᴛɪᴠᴀᴅᴏ.");
                player.sendMessage(ChatColor.GRAY + "ᴅᴇᴠᴇʟᴏᴘᴇʀ ᴏꜰ ©ᴋᴀʟᴇʀᴏ");
                player.sendMessage(" ");
                return true;
            }

            // getPlayer matches a case-insensitive name prefix among online players, so a partial
            // name can select someone.
            Player targetPlayer = player.getServer().getPlayer(targetName);
            if (targetPlayer != null && targetPlayer.isOnline()) {
                // Activar modo mensaje directo con el jugador especificado
                mdConversations.put(player, targetPlayer);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lɴᴇᴀᴄʜᴀᴛ "));
                player.sendMessage(" ");
                player.sendMessage(ChatColor.WHITE + "ᴀʜᴏʀᴀ ᴇꜱᴛᴀꜱ ᴇɴ ᴜɴ ᴄʜᴀᴛ ᴘʀɪᴠᴀᴅᴏ ᴄᴏɴ " + targetPlayer.getName() + ".");
                player.sendMessage("ᴇꜱᴄʀɪʙᴇ ᴍᴇɴꜱᴀᴊᴇꜱ ᴅɪʀᴇᴄᴛᴏꜱ ᴜꜱᴀɴᴅᴏ /ᴍᴅ <ᴍᴇɴꜱᴀᴊᴇ>.");
                player.sendMessage(ChatColor.GRAY + "ᴅᴇᴠᴇʟᴏᴘᴇʀ ᴏꜰ ©ᴋᴀʟᴇʀᴏ");
                player.sendMessage(" ");
                return true;
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cɴᴇᴀᴄʜᴀᴛ "));
                player.sendMessage(" ");
                player.sendMessage(ChatColor.WHITE + "ᴇʟ ᴊᴜɢᴀᴅᴏʀ ɴᴏ ᴇꜱᴛᴀ ᴇɴ ʟɪɴᴇᴀ.");
                player.sendMessage(ChatColor.GRAY + "ᴅᴇᴠᴇʟᴏᴘᴇʀ ᴏꜰ ©ᴋᴀʟᴇʀᴏ");
                player.sendMessage(" ");
                return true;
            }
        }

        // Reached for labels other than "md", and for "/md <mensaje>" while the target is online.
        if (mdConversations.containsKey(player)) {
            Player targetPlayer = mdConversations.get(player);
            if (targetPlayer != null && targetPlayer.isOnline()) {
                // Arguments are joined with spaces. With no arguments the message is empty.
                StringBuilder messageBuilder = new StringBuilder();
                for (String arg : args) {
                    messageBuilder.append(arg).append(" ");
                }
                String message = messageBuilder.toString().trim();

                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lɴᴇᴀᴄʜᴀᴛ &f» " + targetPlayer.getName() + ": &7" + message));
                targetPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lɴᴇᴀᴄʜᴀᴛ &f« " + player.getName() + ": &7" + message));
                return true;
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lɴᴇᴀᴄʜᴀᴛ "));
                player.sendMessage(" ");
                player.sendMessage(ChatColor.RED + "ɴᴏ ᴛɪᴇɴᴇꜱ ᴜɴ ᴊᴜɢᴀᴅᴏʀ ᴏʙᴊᴇᴛɪᴠᴏ ᴘᴀʀᴀ ᴇɴᴠɪᴀʀ ᴍᴇɴꜱᴀᴊᴇꜱ ᴅɪʀᴇᴄᴛᴏꜱ.");
                player.sendMessage(ChatColor.GRAY + "ᴅᴇᴠᴇʟᴏᴘᴇʀ ᴏꜰ ©ᴋᴀʟᴇʀᴏ");
                player.sendMessage(" ");
                // The stale entry is removed after the notice is shown.
                mdConversations.remove(player);
                return true;
            }
        } else {
            // Si no está en modo mensaje directo, permite que el mensaje se envíe normalmente al chat general
            player.chat(String.join(" ", args));
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lɴᴇᴀᴄʜᴀᴛ "));
            player.sendMessage(" ");
            player.sendMessage(ChatColor.RED + "ᴅᴇʙᴇꜱ ᴀᴄᴛɪᴠᴀʀ ᴇʟ ᴍᴏᴅᴏ ᴍᴇɴꜱᴀᴊᴇ ᴅɪʀᴇᴄᴛᴏ ᴜꜱᴀɴᴅᴏ /ᴍᴅ <ᴊᴜɢᴀᴅᴏʀ>");
            player.sendMessage("ᴀɴᴛᴇꜱ ᴅᴇ ᴇɴᴠɪᴀʀ ᴍᴇɴꜱᴀᴊᴇꜱ ᴅɪʀᴇᴄᴛᴏꜱ.");
            player.sendMessage(ChatColor.GRAY + "ᴅᴇᴠᴇʟᴏᴘᴇʀ ᴏꜰ ©ᴋᴀʟᴇʀᴏ");
            player.sendMessage(" ");
            player.sendMessage(ChatColor.RED + "Debes activar el modo mensaje directo usando /md <jugador> antes de enviar mensajes directos.");
            return true;
        }
    }
}

/*
 * Shows senders holding the neaicon.use permission a fixed list of the chat shortcodes and the
 * symbols they stand for.
 */
package p.neachat.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class iconcommad implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // This compares the typed label, not the command name, so running it under any other label
        // returns false and Bukkit shows the command's usage.
        if (label.equalsIgnoreCase("neaicon")) {
            if (sender.hasPermission("neaicon.use")) {
                // Crear la lista de elementos
                List<String> listaElementos = new ArrayList<>();
                // Kept by hand in step with the table in icon; a new code must be added in both
                // places to be listed.
                listaElementos.add(":fuego: - 🔥");
                listaElementos.add(":pico: - ⛏");
                listaElementos.add(":corazon: - ♥");
                listaElementos.add(":tiempo: - ⌛");
                listaElementos.add(":ok: - ✓");
                listaElementos.add(":no: - x");
                listaElementos.add(":muerte: - ☠");
                listaElementos.add(":justicia: - ⚖");

                // Mostrar el mensaje con la lista de elementos
                sender.sendMessage(ChatColor.RED + "ʟɪꜱᴛᴀ ᴅᴇ ɴᴇᴀɪᴄᴏɴ:");
                for (String elemento : listaElementos) {
                    sender.sendMessage(ChatColor.RED + " ▰ " + elemento);
                }
                sender.sendMessage(ChatColor.GRAY + "©ᴋᴀʟᴇʀᴏ ʙʏ ᴠᴀʟᴅᴏʀ ɢʀᴏᴜᴘ");
            } else {
                sender.sendMessage(ChatColor.RED + "ɴᴇᴀᴄʜᴀᴛ | ɴᴏ ᴛɪᴇɴᴇꜱ ᴘᴇʀᴍɪꜱᴏꜱ ᴘᴀʀᴀ ᴜꜱᴀʀ ᴇꜱᴛᴇ ᴄᴏᴍᴀɴᴅᴏ.");
            }
            // True on both branches, so a denied sender gets only the permission message, not the
            // usage.
            return true;
        }
        return false;
    }
}

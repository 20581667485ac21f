package p.neachat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import p.neachat.command.MDCommand;
import p.neachat.command.iconcommad;

/** Each test starts the stand-in server and loads the plug-in from target/classes as it does. */
class NeaChatTest {
    /**
     * Start of the level tag in formatted chat lines; each use appends the level number and "§7]",
     * e.g. TAG + "1§7]" for level 1.
     */
    private static final String TAG = "§7[§x§f§b§c§f§6§d§l⭐§x§f§b§c§f§6§d";

    /**
     * JUnit gives each test a new directory, so a config.yml saved in one test never reaches
     * another.
     */
    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /**
     * Calling start a second time in one test builds a new server on the same folder, so the
     * plug-in reloads the config the first server saved.
     */
    private NeaChat start() throws Exception {
        server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        return (NeaChat) server.load(new File("target/classes"));
    }

    /** Runs console lines and returns what was printed, one line each. */
    private String run(String... lines) {
        // Without the reset, earlier output would appear in this call's result.
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Each expected line is followed by a newline, as println prints it.
     */
    private static String lines(String... lines) {
        return String.join("\n", lines) + "\n";
    }

    @AfterEach
    void endConversations() {
        // The map is static, so a direct-message target set in one test would otherwise still be
        // active in the next.
        MDCommand.mdConversations.clear();
    }

    @Test
    void startSetsExecutorsAndWritesConfig() throws Exception {
        NeaChat plugin = start();
        assertEquals(plugin, plugin.getCommand("neachat").getExecutor());
        assertEquals(plugin, plugin.getCommand("neaclear").getExecutor());
        assertInstanceOf(iconcommad.class, plugin.getCommand("neaicon").getExecutor());
        assertInstanceOf(MDCommand.class, plugin.getCommand("md").getExecutor());
        assertTrue(new File(folder, "plugins/NeaChat/config.yml").isFile());
    }

    @Test
    void neachatBroadcastsWithoutColoursAndShowsUsageWithNoWords() throws Exception {
        start();
        // The typed "§c" is gone from the broadcast; the two bracketed lines are what the players
        // receive and the plain line is the console's copy.
        assertEquals(lines("[alice] §cɴᴇᴀᴄʜᴀᴛ §falice: §7hola a todos", "[bob] §cɴᴇᴀᴄʜᴀᴛ §falice: §7hola a todos",
                "§cɴᴇᴀᴄʜᴀᴛ §falice: §7hola a todos", "[bob] §cUsage: /neachat <mensaje>"),
                run("join alice", "join bob", "alice: /neachat hola §ca todos", "bob: /neachat"));
    }

    @Test
    void neaclearShowsItsUsage() throws Exception {
        start();
        assertEquals(lines("[bob] /neaclear"), run("join bob", "bob: /neaclear"));
    }

    @Test
    void neaiconListsIconsForOpsAndDeniesOthers() throws Exception {
        start();
        String list = run("join alice", "op alice", "alice: /neaicon");
        assertTrue(list.startsWith(lines("[alice] §cʟɪꜱᴛᴀ ᴅᴇ ɴᴇᴀɪᴄᴏɴ:", "[alice] §c ▰ :fuego: - 🔥")));
        assertTrue(list.endsWith(lines("[alice] §c ▰ :justicia: - ⚖", "[alice] §7©ᴋᴀʟᴇʀᴏ ʙʏ ᴠᴀʟᴅᴏʀ ɢʀᴏᴜᴘ")));
        assertEquals(10, list.lines().count());
        assertEquals(lines("[bob] §cɴᴇᴀᴄʜᴀᴛ | ɴᴏ ᴛɪᴇɴᴇꜱ ᴘᴇʀᴍɪꜱᴏꜱ ᴘᴀʀᴀ ᴜꜱᴀʀ ᴇꜱᴛᴇ ᴄᴏᴍᴀɴᴅᴏ."), run("join bob", "bob: /neaicon"));
    }

    @Test
    void mdSetsATargetForPrivateChatUntilTheTargetLeaves() throws Exception {
        start();
        run("join alice", "join bob");
        assertTrue(run("alice: /md").contains("[alice] §fUsage: /md <jugador>"));
        assertTrue(run("alice: /md zed").contains("[alice] §fᴇʟ ᴊᴜɢᴀᴅᴏʀ ɴᴏ ᴇꜱᴛᴀ ᴇɴ ʟɪɴᴇᴀ."));
        assertEquals(lines("§cEste comando solo puede ser ejecutado por jugadores."), run("/md bob"));
        // "bo" names no player exactly, so getPlayer's name-prefix match finds bob.
        assertTrue(run("alice: /md bo").contains("[alice] §fᴀʜᴏʀᴀ ᴇꜱᴛᴀꜱ ᴇɴ ᴜɴ ᴄʜᴀᴛ ᴘʀɪᴠᴀᴅᴏ ᴄᴏɴ bob."));
        // Once a target is set, plain chat reaches only the pair: the sender sees » and the
        // receiver sees «.
        assertEquals(lines("[alice] §cɴᴇᴀᴄʜᴀᴛ §f» bob: §7en privado", "[bob] §cɴᴇᴀᴄʜᴀᴛ §f« alice: §7en privado"),
                run("alice: en privado"));
        assertEquals(lines("[alice] §c§lɴᴇᴀᴄʜᴀᴛ §f» bob: §7hola que tal", "[bob] §c§lɴᴇᴀᴄʜᴀᴛ §f« alice: §7hola que tal"),
                run("alice: /md hola que tal"));
        // The first line after bob leaves gives alice the notice; by "otra", chat is public again
        // and reaches alice and the console.
        String gone = run("quit bob", "alice: sigo", "alice: otra");
        assertTrue(gone.startsWith(lines("[alice] §c§lɴᴇᴀᴄʜᴀᴛ ", "[alice]  ",
                "[alice] §fᴛᴜ ᴄᴏᴍᴘᴀɴᴇʀᴏ ᴅᴇ ᴄʜᴀᴛ ᴅɪʀᴇᴄᴛᴏ ʏᴀ ɴᴏ ᴇꜱᴛᴀ ᴇɴ ʟɪɴᴇᴀ")));
        assertTrue(gone.endsWith(lines("[alice] " + TAG + "1§7]§r alice §7» §fotra", TAG + "1§7]§r alice §7» §fotra")));
        assertTrue(run("join bob", "alice: /md bob", "alice: /md off").contains("[alice] §fᴍᴏᴅᴏ ᴍᴇɴꜱᴀᴊᴇ ᴍᴅ ᴅᴇꜱᴀᴄᴛɪᴠᴀᴅᴏ."));
        assertTrue(run("alice: hola").contains("[bob] " + TAG + "1§7]§r alice §7» §fhola"));
    }

    @Test
    void namespacedMdSendsOneMessageOrFallsBackToPublicChat() throws Exception {
        start();
        run("join alice", "join bob", "alice: /md bob");
        // The server registers every command under "neachat:" as well, so this label reaches the
        // same md executor.
        assertEquals(lines("[alice] §c§lɴᴇᴀᴄʜᴀᴛ §f» bob: §7otra vez", "[bob] §c§lɴᴇᴀᴄʜᴀᴛ §f« alice: §7otra vez"),
                run("alice: /neachat:md otra vez"));
        assertTrue(run("quit bob", "alice: /neachat:md hola")
                .contains("[alice] §cɴᴏ ᴛɪᴇɴᴇꜱ ᴜɴ ᴊᴜɢᴀᴅᴏʀ ᴏʙᴊᴇᴛɪᴠᴏ ᴘᴀʀᴀ ᴇɴᴠɪᴀʀ ᴍᴇɴꜱᴀᴊᴇꜱ ᴅɪʀᴇᴄᴛᴏꜱ."));
        // With no live target, the text is still sent to public chat, and alice is then told to
        // set a target with /md.
        String publicChat = run("alice: /neachat:md en publico");
        assertTrue(publicChat.startsWith(lines("[alice] " + TAG + "1§7]§r alice §7» §fen publico")));
        assertTrue(publicChat.endsWith(lines("[alice] §cDebes activar el modo mensaje directo usando /md <jugador> antes de enviar mensajes directos.")));
    }

    @Test
    void chatIsTaggedWithLevelRankAndIconsAndLevelsUpEveryHundredMessages() throws Exception {
        NeaChat plugin = start();
        // The rank comes through the %vault_rankprefix% placeholder; ":fuego:" and ":ok:" become
        // icons and "&l" becomes bold.
        String message = TAG + "1§7]§r §c[Admin] alice §7» §f§c🔥§r §ltexto §a§a✓§r";
        assertEquals(lines("[alice] " + message, message), run("join alice", "rank alice §c[Admin] ", "alice: :fuego: &ltexto :ok:"));
        assertTrue(Files.readString(new File(folder, "plugins/NeaChat/config.yml").toPath()).contains("messagesSent: 1"));

        // With 99 already counted, the next message is the 100th, which raises the level from 1 to
        // 2.
        plugin.setPlayerMessagesSent(server.getPlayer("alice"), 99);
        assertTrue(run("alice: cien").contains("[alice] §x§f§b§c§f§6§d¡Felicidades! alice Has subido al nivel 2 §x§f§b§c§f§6§d§l ⭐"));
        assertTrue(run("alice: ciento uno").startsWith("[alice] " + TAG + "2§7]"));

        plugin = start();
        run("join alice");
        // 99 set plus "cien" and "ciento uno" makes 101, read back from the saved config.
        assertEquals(101, plugin.getPlayerMessagesSent(server.getPlayer("alice")));
        assertEquals(2, plugin.getPlayerLevel(server.getPlayer("alice")));
    }

    @Test
    void publicCallsGiveDefaultsRankAndColour() throws Exception {
        NeaChat plugin = start();
        run("join carl", "rank carl &7[Vip] ");
        Player carl = server.getPlayer("carl");
        // carl has never chatted, so the count is 0, the level starts at 1, and the rank comes
        // back with its "&" codes untranslated.
        assertEquals(0, plugin.getPlayerMessagesSent(carl));
        assertEquals(1, plugin.getPlayerLevel(carl));
        assertEquals("&7[Vip] ", plugin.getPlayerRank(carl));
        assertEquals(ChatColor.RED, plugin.getRGBColor("&c"));
    }
}

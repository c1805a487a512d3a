package uk.co.tortevex.jukehostconnect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class StartAndCommandTest extends StandInTest {

    @Test
    void startWithMcJukeboxPollsTheStoredTokenAndServesTheCommand() throws Exception {
        start(true, "sample");
        Player alice = server.join("Alice", true);
        // One tick runs the first poll, so the categories exist before the menu opens.
        server.tick();
        server.dispatch(alice, "/jukehostconnect");
        assertEquals("§6TorteVexConnect", title(alice));
        click(alice, "§aView Categories");
        assertTrue(slotOf(alice, "Ambience") >= 0 && slotOf(alice, "Bosses") >= 0);
    }

    @Test
    void startWithoutMcJukeboxWarnsAndDisables() throws Exception {
        start(false, "sample");
        assertSaid("[WARNING] [TorteVexConnect] TorteVexConnect requires MCJukebox");
        assertFalse(((TorteVexConnect) server.getPluginManager().getPlugin("TorteVexConnect")).isEnabled());
    }

    @Test
    void consoleIsRefused() throws Exception {
        start(true, "sample");
        server.dispatch(server.console, "/jukehostconnect");
        assertSaid("[console] message: This command cannot be used by the console!");
    }

    @Test
    void beforeSetupAdminsGetTheSetupLinkAndOthersAreTurnedAway() throws Exception {
        start(true, null);
        // With no token stored, only a sender holding jukehostconnect.admin gets a clickable setup
        // link; a single {click line shows that Bob got plain text.
        server.dispatch(server.join("Admin", false, "jukehostconnect.admin"), "/jukehostconnect");
        server.dispatch(server.join("Bob", false), "/jukehostconnect");
        assertSaid("[Admin] message: §f§8[§7JHC§8] §f§cClick me to setup TorteVexConnect! {click OPEN_URL https://tortevex.co.uk/jhc/authorise}");
        assertSaid("[Bob] message: §8[§7JHC§8] §fTorteVexConnect is not ready for use.");
        assertEquals(1, count("{click"));
    }

    @Test
    void setupSavesTheTokenAndARestartReadsItBack() throws Exception {
        start(true, null);
        Player admin = server.join("Admin", false, "jukehostconnect.admin");
        // Three refusals follow: setup without a token gives the usage line, Bob lacks the admin
        // permission, and list is no known subcommand.
        server.dispatch(admin, "/jukehostconnect setup");
        server.dispatch(server.join("Bob", false), "/jukehostconnect setup sample");
        server.dispatch(admin, "/jukehostconnect list");
        assertSaid("Expected /jukehostconnect setup <token>");
        assertSaid("[Bob] message: §8[§7JHC§8] §f§cYou don't have permission to do this!");
        assertSaid("[Admin] message: §8[§7JHC§8] §fUnrecognised subcommand!");

        server.dispatch(admin, "/jukehostconnect setup sample");
        assertSaid("TorteVexConnect has been setup.");
        File config = new File(root, "plugins/TorteVexConnect/config.yml");
        assertTrue(new String(Files.readAllBytes(config.toPath())).contains("auth_token: sample"));

        server.stop();
        // A new server over the same root reads the saved token back, so Carol gets the main menu
        // with no setup.
        Server restarted = Server.start(root, true);
        Player carol = restarted.join("Carol", true);
        restarted.dispatch(carol, "/jukehostconnect");
        assertEquals("§6TorteVexConnect", title(carol));
        // Handing the restarted server to the field lets the after-each hook stop it; the first
        // server was already stopped.
        server = restarted;
    }

    @Test
    void stopClosesOpenMenusAndCancelsPolling() throws Exception {
        start(true, "unknown");
        Player alice = server.join("Alice", true);
        server.tick();
        server.dispatch(alice, "/jukehostconnect");
        // Server.stop only disables plug-ins and leaves tasks scheduled, so the polls stop only if
        // the plug-in cancels its own task.
        server.stop();
        assertSaid("[Alice] closes the menu");
        long failedPolls = count("Could not fetch");
        // The tick-1 poll with an unknown token gave the single warning; 12001 more ticks span two
        // polling periods, and the count must not grow.
        ticks(12001);
        assertEquals(1, failedPolls);
        assertEquals(failedPolls, count("Could not fetch"));
    }
}

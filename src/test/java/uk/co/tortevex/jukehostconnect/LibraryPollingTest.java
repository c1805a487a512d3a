package uk.co.tortevex.jukehostconnect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LibraryPollingTest extends StandInTest {

    void openCategory(Player player, String category) {
        open(player, "§aView Categories", category);
        assertEquals("Tracks | " + category, title(player));
    }

    @Test
    void setupPollsAtOnceAndTheCategoriesAndTracksArrive() throws Exception {
        start(true, null);
        Player alice = server.join("Alice", true);
        // No token is stored at start, so the single tick after setup must be the poll that fills
        // both categories.
        server.dispatch(alice, "/jukehostconnect setup sample");
        server.tick();
        openCategory(alice, "Bosses");
        assertTrue(slotOf(alice, "Final Stand") >= 0);
        openCategory(alice, "Ambience");
        assertTrue(slotOf(alice, "Forest Night") >= 0 && slotOf(alice, "Rain") >= 0);
    }

    @Test
    void aLaterPollAddsRenamesAndRemovesTracks() throws Exception {
        start(true, "sample");
        Player alice = server.join("Alice", true);
        server.tick();
        library("sample", json("[{'name':'Ambience','tracks':[{'id':'a2','name':'Heavy Rain'},{'id':'a3','name':'Wind'}]}]"));
        // The first poll ran on tick 1, so 5999 more ticks reach tick 6000 and the old tracks must
        // still show; the next single tick is 6001, where the new file is read.
        ticks(5999);
        openCategory(alice, "Ambience");
        assertTrue(slotOf(alice, "Rain") >= 0, "the next poll is 6000 ticks after the first");
        server.tick();
        openCategory(alice, "Ambience");
        assertEquals(-1, slotOf(alice, "Forest Night"));
        assertEquals(-1, slotOf(alice, "Rain"));
        // Track a1 is gone, a2 is renamed and a3 is new, so the two remaining tracks fill slots 0
        // and 1 in file order.
        assertEquals(0, slotOf(alice, "Heavy Rain"), "a renamed track keeps its place");
        assertEquals(1, slotOf(alice, "Wind"));
    }

    @Test
    void anUnknownTokenOrBadJsonIsLoggedAndTheNextPollTriesAgain() throws Exception {
        start(true, "later");
        Player alice = server.join("Alice", true);
        server.tick();
        // No later.json exists yet, so the service answers 404; get throws IOException with "HTTP
        // 404" and run logs the exception's toString.
        assertSaid("[WARNING] [TorteVexConnect] Could not fetch the TorteVex library: java.io.IOException: HTTP 404");

        // Truncated JSON reaches Gson, whose JsonSyntaxException is caught and logged the same
        // way.
        library("later", "[{\"name\": \"Ambience\", \"tracks\": [");
        ticks(6000);
        assertSaid("[WARNING] [TorteVexConnect] Could not fetch the TorteVex library: com.google.gson.JsonSyntaxException");

        library("later", LIBRARY);
        ticks(6000);
        openCategory(alice, "Ambience");
        // Only the 404 and the syntax error were logged, because the third poll succeeded.
        assertEquals(2, count("Could not fetch"));
    }

    @Test
    void aServiceThatDoesNotAnswerIsLogged() throws Exception {
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the poll cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            apiUrl = "http://127.0.0.1:" + socket.getLocalPort();
        }
        start(true, "sample");
        server.tick();
        assertSaid("Could not fetch the TorteVex library: java.net.ConnectException");
        // A failed poll still leaves the command and the main menu working.
        server.dispatch(server.join("Alice", true), "/jukehostconnect");
        assertEquals("§6TorteVexConnect", title(server.getPlayer("Alice")));
    }

    @Test
    void setupWithANewTokenStopsPollingTheOldOne() throws Exception {
        start(true, "unknown");
        Player alice = server.join("Alice", true);
        server.tick();
        server.dispatch(alice, "/jukehostconnect setup sample");
        // The old task, if it were still scheduled, would run on ticks 6001 and 12001 and log
        // twice more; one warning means only the new token is polled.
        ticks(12000);
        assertEquals(1, count("Could not fetch"));
        openCategory(alice, "Bosses");
    }
}

/*
 * Drives the menus as players do, by command and by clicks on display names, against the
 * two-category sample library. It checks titles, slot positions, permission gates, paging and the
 * MCJukebox calls each track button makes. Every test starts with the library already polled.
 */
package uk.co.tortevex.jukehostconnect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuTest extends StandInTest {

    /**
     * The first poll runs on tick 1, so the menus below already hold the sample categories.
     */
    @BeforeEach
    void startReady() throws Exception {
        start(true, "sample");
        server.tick();
    }

    int size(Player player) {
        return player.getOpenInventory().getTopInventory().getSize();
    }

    @Test
    void mainMenuOpensTheCategoriesAndCloses() {
        // Alice is neither op nor given any permission, so the main and categories menus need
        // none.
        Player alice = server.join("Alice", false);
        open(alice, "§aView Categories");
        assertEquals("Categories", title(alice));
        click(alice, "§cBack");
        assertEquals("§6TorteVexConnect", title(alice));
        click(alice, "§cClose");
        assertSaid("[Alice] closes the menu");
        // After Close the open view has no plug-in holder, so InventoryEvent no longer cancels her
        // clicks.
        assertNull(alice.getOpenInventory().getTopInventory().getHolder());
    }

    @Test
    void aCategoryOpensOnlyWithItsPermissionOrTheWildcard() {
        // Bob holds only the Bosses permission: the Ambience click is refused with a message and
        // leaves him on Categories.
        Player bob = server.join("Bob", false, "jukehostconnect.category.Bosses");
        open(bob, "§aView Categories", "Ambience");
        assertSaid("[Bob] message: §8[§7JHC§8] §f§cYou don't have permission to view this category!");
        assertEquals("Categories", title(bob));
        click(bob, "Bosses");
        assertEquals("Tracks | Bosses", title(bob));

        // Carol has no per-category permission, only the wildcard, which opens any category.
        Player carol = server.join("Carol", false, "tortevex.category.*");
        open(carol, "§aView Categories", "Ambience");
        assertEquals("Tracks | Ambience", title(carol));
    }

    @Test
    void moreThan45CategoriesArePaged() throws Exception {
        StringBuilder categories = new StringBuilder("[");
        for (int i = 1; i <= 50; i++)
            categories.append(i > 1 ? "," : "").append(json("{'name':'C" + i + "','tracks':[]}"));
        library("sample", categories + "]");
        ticks(6000);
        Player alice = server.join("Alice", true);
        open(alice, "§aView Categories");
        // Page 1 shows 45 categories in five rows plus a control row, 54 slots in all: Back sits
        // at 45+3 and the page label at 45+4, and there is no Previous Page.
        assertEquals(54, size(alice));
        assertEquals(49, slotOf(alice, "§8[§7JHC§8] §f§6Page 1 of 2"));
        assertEquals(48, slotOf(alice, "§cBack"));
        assertEquals(-1, slotOf(alice, "§6Previous Page"));
        click(alice, "§6Next Page");
        // Page 2 holds the other 5 categories in one row and the controls in a second, so the
        // label sits at 9+4 = 13.
        assertEquals(18, size(alice), "the 52nd category is the 7th of page 2");
        assertEquals(13, slotOf(alice, "§8[§7JHC§8] §f§6Page 2 of 2"));
        assertEquals(-1, slotOf(alice, "§6Next Page"));
        click(alice, "§6Previous Page");
        assertEquals(54, size(alice));
        click(alice, "§cBack");
        assertEquals("§6TorteVexConnect", title(alice));
    }

    @Test
    void aCategoryShowsItsTracksAndLeadsToTheTrackMenu() {
        Player alice = server.join("Alice", true);
        open(alice, "§aView Categories", "Ambience");
        assertSaid("\"Forest Night\" [Click me]");
        // Each track is shown as a music disc item.
        assertTrue(alice.getOpenInventory().getTopInventory().getItem(slotOf(alice, "Rain")).toString().startsWith("MUSIC_DISC_"));
        click(alice, "Rain");
        assertEquals("Rain", title(alice));
        click(alice, "§cBack");
        assertEquals("Tracks | Ambience", title(alice));
        click(alice, "§cBack");
        assertEquals("Categories", title(alice));
    }

    @Test
    void theTrackMenuPlaysAndCopiesTheLink() {
        Player alice = server.join("Alice", true);
        Player bob = server.join("Bob", false, "tortevex.category.*");
        String[] finalStand = {"§aView Categories", "Bosses", "Final Stand"};
        // Bob is not op, so his track menu lacks Play for all and Copy Link, and Play for yourself
        // plays the track's sound effect only to him.
        open(bob, finalStand);
        assertEquals(-1, slotOf(bob, "Play for all"));
        assertEquals(-1, slotOf(bob, "Copy Link"));
        click(bob, "Play for yourself");
        assertSaid("[MCJukebox] Bob: SOUND_EFFECT https://audio.tortevex.co.uk/b1");
        assertEquals(0, count("[MCJukebox] Alice"));

        open(alice, finalStand);
        click(alice, "Play for all");
        assertEquals(1, count("[MCJukebox] Alice: SOUND_EFFECT https://audio.tortevex.co.uk/b1"));
        // Play for all plays to each online player: Alice once, and Bob once more on top of his
        // own earlier play.
        assertEquals(2, count("[MCJukebox] Bob: SOUND_EFFECT https://audio.tortevex.co.uk/b1"));

        open(alice, finalStand);
        click(alice, "Copy Link");
        assertSaid("[Alice] message: §fClick to copy audio link to clipboard {click COPY_TO_CLIPBOARD https://audio.tortevex.co.uk/b1}");
        open(alice, finalStand);
        click(alice, "§cBack");
        assertEquals("Tracks | Bosses", title(alice));
    }

    @Test
    void aClickInAMenuIsCancelledAndRunsOnlyItsOwnSlot() {
        Player alice = server.join("Alice", false);
        // With no menu open the top inventory has no Page holder, so InventoryEvent leaves the
        // click alone.
        assertFalse(server.click(alice, 0, false).isCancelled(), "no plug-in menu is open");
        open(alice);
        // An empty slot, a raw slot in Alice's own inventory and a shift-click on Close must all
        // be cancelled.
        InventoryClickEvent empty = server.click(alice, 4, false);
        InventoryClickEvent ownInventory = server.click(alice, 9, false);
        InventoryClickEvent shift = server.click(alice, 8, true);
        assertTrue(empty.isCancelled() && ownInventory.isCancelled() && shift.isCancelled());
        // Close has only a plain-click action, so the shift-click ran nothing and the menu stays
        // open; the plain click that follows closes it exactly once.
        assertEquals("§6TorteVexConnect", title(alice), "Close has no shift-click action");
        assertTrue(server.click(alice, 8, false).isCancelled());
        assertEquals(1, count("closes the menu"));
    }
}

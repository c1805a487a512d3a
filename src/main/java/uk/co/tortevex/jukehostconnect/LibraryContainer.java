package uk.co.tortevex.jukehostconnect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.logging.Logger;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.json.simple.JSONObject;

import uk.co.tortevex.jukehostconnect.JukeBox.JukeBoxHandles;
import uk.co.tortevex.jukehostconnect.inventories.Item;
import uk.co.tortevex.jukehostconnect.inventories.Page;
import uk.co.tortevex.jukehostconnect.inventories.PagedInventory;
import com.cryptomorin.xseries.XMaterial;

/**
 * Holds the track library and builds the chat listing and inventory menus. Each update is a check
 * round: currentCheck counts rounds, and a track whose lastCheck falls behind it after an update
 * is removed.
 */
public class LibraryContainer {

    private final TorteVexConnect main;
    final List<LibraryTrack> libraryTrackList;

    private int currentCheck = 0;

    private List<Material> cds = new ArrayList<>();

    public LibraryContainer(TorteVexConnect main) {
        this.libraryTrackList = new ArrayList<>();
        this.main = main;


        //Prepares the list of music discs used as track icons.
        cds.add(XMaterial.MUSIC_DISC_11.parseMaterial());
        cds.add(XMaterial.MUSIC_DISC_13.parseMaterial());
        cds.add(XMaterial.MUSIC_DISC_BLOCKS.parseMaterial());
        cds.add(XMaterial.MUSIC_DISC_CAT.parseMaterial());
        cds.add(XMaterial.MUSIC_DISC_CHIRP.parseMaterial());
        cds.add(XMaterial.MUSIC_DISC_FAR.parseMaterial());
        cds.add(XMaterial.MUSIC_DISC_MALL.parseMaterial());
        cds.add(XMaterial.MUSIC_DISC_MELLOHI.parseMaterial());
        cds.add(XMaterial.MUSIC_DISC_STAL.parseMaterial());
        cds.add(XMaterial.MUSIC_DISC_STRAD.parseMaterial());
        cds.add(XMaterial.MUSIC_DISC_WAIT.parseMaterial());
        cds.add(XMaterial.MUSIC_DISC_WARD.parseMaterial());


    }

    //Adds a track to the container.
    public void addTrack(String reference, String prettyName, String cat) {
        // The reference is the key: a known reference is updated in place, and a new one is
        // stamped with the current round.
        if (checkTrackExists(reference, prettyName, cat)) return;
        LibraryTrack track = new LibraryTrack(reference, prettyName, cat, currentCheck);
        this.libraryTrackList.add(track);
    }

    //Updates an existing track with the same reference and marks it as seen; returns true if one was found.
    private boolean checkTrackExists(String reference, String prettyName, String cat) {
        for (LibraryTrack track : this.libraryTrackList) {
            if (track.getReference().equals(reference)) {
                track.setPrettyName(prettyName);
                track.setSection(cat);
                // A track missing from any round is removed, so a surviving track is one behind
                // here and the increment brings it level. A reference listed twice in one update
                // is brought level once, and keeps the later name and category.
                if (track.getLastCheck() < currentCheck) track.incrementCheck();
                return true;
            }
        }
        return false;
    }

    //Tracks that have changed references will be killed off on update.
    //If these tracks were deleted on TorteVex, they'll be removed here too.
    private boolean removeDeadTracks() {
        boolean changes = false;

        List<LibraryTrack> tracksToRemove = new ArrayList<>();
        for (LibraryTrack track : this.libraryTrackList) {
            // Only tracks not seen in the latest updateLibrary round fall behind.
            if (track.getLastCheck() < this.currentCheck) {
                tracksToRemove.add(track);
                changes = true;
            }
        }
        this.libraryTrackList.removeAll(tracksToRemove);

        for (LibraryTrack track : tracksToRemove) {
            track = null;
        }
        tracksToRemove.clear();

        return changes;

    }


    //Returns the URL plus token /api/audio/<token>/<ref>
    public String getTrackURL(String reference) {
        // Before setup the red error text stands in for the URL, so chat references get replaced
        // with it.
        if (!main.isSetUp()) return ChatColor.RED + "JHC NOT SETUP!";
        return "https://tortevex.co.uk/api/audio/" + main.getGeneralToken() + "/" + reference;
    }


    //Lists the library to the player. if page is invalid, override with a valid one!
    public void listLibraryToPlayer(Player p, String page) {

        //This is how we figure out how many pages!
        int maxPages = Math.floorDiv(this.libraryTrackList.size() + 7, 8);
        // floorDiv(size + 7, 8) rounds up: 17 tracks give 24 / 8 = 3 pages, and 0 tracks give 0.
        // Non-numeric text falls back to page 1.
        int pagenumber;
        try {
            pagenumber = Integer.parseInt(page);
        } catch (NumberFormatException e) {
            pagenumber = 1;
        }

        //Checks it fits within an acceptable range!
        if (pagenumber <= 0) pagenumber = 1;
        // With an empty library maxPages is 0, so the page becomes 0 and the header shows [0/0]
        // with no rows.
        if (pagenumber > maxPages) pagenumber = maxPages;

        //Calculates the range of elements in the library to show.
        int max = pagenumber * 8;
        // Page 3 covers indexes 16 to 23.
        int min = max - 8;
        if (min < 0) min = 0;


        //Just in case there are less than 8 tracks... Toss everything on page 1!
        if (maxPages == 0 && this.libraryTrackList.size() > 0) {
            maxPages = 1;
            pagenumber = 1;
            min = 0;
            max = this.libraryTrackList.size();
        }

        //Same as above, don't go off the end of the library!
        if (max > this.libraryTrackList.size()) {
            // The last page can be partial: 17 tracks on page 3 show index 16 only.
            max = this.libraryTrackList.size();
        }

        Chat.message(p, "Your Library Page [" + pagenumber + "/" + maxPages + "]");
        for (int i = min; i < max; i++) {
            LibraryTrack track = this.libraryTrackList.get(i);
            TextComponent message = new TextComponent(ChatColor.translateAlternateColorCodes('&', "&7" + track.getReference() + " &8- &7" + track.getPrettyName()));
            // The click puts "tortevex:<ref>" in the chat box, and InputListener turns it into the
            // full URL when sent.
            message.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "tortevex:" + track.getReference()));
            message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Click to copy").create()));
            p.spigot().sendMessage(message);
        }
    }

    public void showPlayerCategories(Player p) {
        PagedInventory pagedInventory = new PagedInventory(main, true);
        pagedInventory.setName("JHC - Categories");

        //This creates a set (No dupes) of section as defined in the API Tracks.
        Set<String> cats = new HashSet<>();
        for (LibraryTrack track : this.libraryTrackList) {
            cats.add(track.getSection());
        }

        boolean hasItems = false;

        //Creates a stop music item, this is only shown in the first page when creating the category list.
        Item stop = new Item(Material.BARRIER, 1);
        stop.setDisplayName("&4Shift Click to stop music");
        stop.addShiftClickAction((e) -> {
            JukeBoxHandles.stopMusic(e);
        });

        pagedInventory.addItem(stop);

        //This builds and adds all the categories to the UI.
        for (String cat : cats) {
            //Permissions are per category, Example "Scripted Encounters" becomes jukehostconnect.category.Scripted-Encounters
            String perm = "jukehostconnect.category." + cat.replace(" ", "-");
            if (p.hasPermission(perm) || p.hasPermission("jukehostconnect.category.*")) {
                Item item = new Item(Material.JUKEBOX, 1);
                item.setDisplayName(cat);
                item.addLore("&7Click to open: " + cat + "!");


                item.addLeftClickAction((e) -> {
                    showPlayerLibrary(e, cat);
                });


                hasItems = true;
                pagedInventory.addItem(item);
            }
        }
        //If there are no categories, or none the player may see, we instead show a barrier/no entry symbol, with text telling them that they can't see any categories
        if (!hasItems) {
            Item nocat = new Item(Material.BARRIER, 1);
            nocat.setDisplayName("&4No categories!");
            nocat.addLore("&cThis is either because you have no categories set or non available to you!");
            pagedInventory.addItem(nocat);
        }

        p.openInventory(pagedInventory.open());
    }

    //Builds the inventory based on a category as created in showPlayerCategories()! Also calls showTrackOptions() if a track is clicked!
    public void showPlayerLibrary(Player p, String category) {
        // The empty check comes first, so an empty library gives a chat message instead of an
        // empty menu.
        if (this.libraryTrackList.isEmpty()) {
            Chat.message(p, "&cNo library data found! (You may want to run /jhc update)");
            return;
        }
        if (category == null) {
            showPlayerCategories(p);
            return;
        }


        PagedInventory pagedInventory = new PagedInventory(main, false);
        pagedInventory.setName("JHC - " + category);


        for (LibraryTrack track : this.libraryTrackList) {

            // Sections are compared exactly, case included.
            if (!category.equals(track.getSection())) continue;
            //Randomizer each item between the cds list!
            Item item = new Item(this.cds.get(ThreadLocalRandom.current().nextInt(0, this.cds.size())), 1);
            item.setDisplayName(track.getPrettyName())
                    .addLore("&7Ref: " + track.getReference())
                    .addLore("&7Category: " + track.getSection());

            item.addLeftClickAction((e) -> {
                // The lambda keeps this track object even if a later update removes it from the
                // list.
                showTrackOptions(e, track);
            });
            pagedInventory.addItem(item);

        }


        p.openInventory(pagedInventory.open());
        return;
    }

    public void showTrackOptions(Player p, LibraryTrack track) {
        Page page = new Page(main, track.getPrettyName(), 9);

        if (p.hasPermission("jukehostconnect.play.self") || p.hasPermission("jukehostconnect.admin")) {
            // Data value 3 of SKULL_ITEM is the player-head variant in the legacy material set.
            ItemStack itemStack = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
            SkullMeta sm = (SkullMeta) itemStack.getItemMeta();
            sm.setOwningPlayer(main.getServer().getOfflinePlayer(p.getUniqueId()));
            itemStack.setItemMeta(sm);

            Item item = new Item(itemStack);
            item.setOwner(p.getName());
            item.setDisplayName("&6Play to self");

            item.addLeftClickAction((e) -> {
                // false plays as music and true as a sound effect, matching the messages below.
                JukeBoxHandles.playToSelf(e, track, main.getGeneralToken(), false);
                e.closeInventory();
                Chat.message(e, "Playing \"" + track.getPrettyName() + "\" to you (As Music)");
            });
            item.addLore("&4&lLEFT CLICK &ffor MUSIC");
            item.addRightClickAction((e) -> {
                JukeBoxHandles.playToSelf(e, track, main.getGeneralToken(), true);
                e.closeInventory();
                Chat.message(e, "Playing \"" + track.getPrettyName() + "\" to you (As a Sound Effect)");
            });
            item.addLore("&2&lRIGHT CLICK &ffor SOUND EFFECT");

            page.addItem(item);
        }

        if (p.hasPermission("jukehostconnect.play.all") || p.hasPermission("jukehostconnect.admin")) {
            Item playToAll = new Item(Material.BEACON, 1);
            playToAll.setDisplayName("&6Play to all");
            // The online count is taken when the page is built, not when clicked.
            playToAll.addLore("&7This will play to all " + main.getServer().getOnlinePlayers().size() + " online player(s)!");

            playToAll.addLeftClickAction((e) -> {
                JukeBoxHandles.playToAll(track, main.getGeneralToken(), false);
                e.closeInventory();
                Chat.message(e, "Playing \"" + track.getPrettyName() + "\" to all online players (As Music)");
            });
            playToAll.addLore("&4&lLEFT CLICK &ffor MUSIC");
            playToAll.addRightClickAction((e) -> {
                JukeBoxHandles.playToAll(track, main.getGeneralToken(), true);
                e.closeInventory();
                Chat.message(e, "Playing \"" + track.getPrettyName() + "\" to all online players (As a Sound Effect)");
            });
            playToAll.addLore("&2&lRIGHT CLICK &ffor SOUND EFFECT");
            page.addItem(playToAll);
        }

        if (p.hasPermission("jukehostconnect.link.short") || p.hasPermission("jukehostconnect.admin")) {
            Item quickLink = new Item(Material.BOOK_AND_QUILL, 1);
            quickLink.setDisplayName("&6Click to get a copy of the quick link");

            quickLink.addLeftClickAction((e) -> {
                TextComponent quick = new TextComponent(Chat.prefix + "Click to copy -> tortevex:" + track.getReference());
                quick.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Click to get a copy of the quick link to use in chat/commands").create()));
                quick.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "tortevex:" + track.getReference()));
                e.closeInventory();
                e.spigot().sendMessage(quick);
            });
            // The link and back buttons take fixed slots 3, 4 and 8 of the 9-slot page.
            page.setItem(quickLink, 3);
        }

        if (p.hasPermission("jukehostconnect.link.full") || p.hasPermission("jukehostconnect.admin")) {
            Item fullLink = new Item(Material.BOOK_AND_QUILL, 1);
            fullLink.setDisplayName("&6Click to get a copy of the full link");

            fullLink.addLeftClickAction((e) -> {
                TextComponent full = new TextComponent(Chat.prefix + "Click to get link for " + track.getPrettyName());
                full.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Click to copy the link").create()));
                // This builds the URL directly, so unlike getTrackURL it does not check isSetUp.
                full.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://tortevex.co.uk/api/audio/" + main.getGeneralToken() + "/" + track.getReference()));
                e.closeInventory();
                e.spigot().sendMessage(full);
            });
            page.setItem(fullLink, 4);
        }

        Item back = new Item(Material.REDSTONE_BLOCK, 1);
        back.setDisplayName("&cBack");

        back.addLeftClickAction((e) -> {
            // Goes back to the captured track's section, not a re-read category.
            showPlayerLibrary(e, track.getSection());
        });
        page.setItem(back, 8);


        p.openInventory(page.getInventory());
        return;
    }

    /**
     * Top-level keys are category names, and each maps to objects holding "ref" and "name"; inner
     * keys are not used. Any other shape throws ClassCastException.
     */
    public void updateLibrary(JSONObject json, Logger logger) {
        boolean changes = false;
        //Each update is a new check round; tracks not seen in this round are removed afterwards.
        this.currentCheck++;
        for (Object key : json.keySet()) {
            JSONObject category = (JSONObject) json.get(key);
            for (Object trackKey : category.keySet()) {
                JSONObject track = (JSONObject) category.get(trackKey);
                addTrack((String) track.get("ref"), (String) track.get("name"), (String) key);
            }
        }
        // Removal must run after every track has been added, or tracks seen later in this round
        // would be dropped.
        changes = this.removeDeadTracks();
        // Only removals are logged; added or renamed tracks alone log nothing.
        if (changes) logger.info("Changes applied!");

    }

}

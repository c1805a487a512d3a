/*
 * A named category of tracks kept in step with the service. updateCategoryListing upserts tracks
 * by id and drops those no longer listed. openToPlayer shows the current list as a paged menu of
 * music-disc items, and clicking one opens that track's own menu. The disc materials only vary the
 * look of the items.
 */
package uk.co.tortevex.jukehostconnect.objects;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import uk.co.tortevex.jukehostconnect.managers.LibraryManager;
import uk.co.tortevex.jukehostconnect.utils.ItemBuilder;
import com.cryptomorin.xseries.XMaterial;
import uk.co.tortevex.jukehostconnect.utils.pagenation.PageItem;
import uk.co.tortevex.jukehostconnect.utils.pagenation.PagedInventory;

public class Category {
    private final String name;
    /**
     * This is a List despite the name, so order is insertion order: existing tracks keep their
     * place and new ones are appended.
     */
    private final List<Track> trackSet;

    /**
     * Twelve disc materials; one is picked at random for each track every time the menu opens.
     */
    private final List<Material> cds;

    public Category(String name) {
        this.name = name;
        trackSet = new ArrayList<>();

        cds = new ArrayList<>();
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

    /**
     * Example: tracks [a, b, c] and data [b, d] rename b and append d, giving [a, b, c, d], then
     * remove a and c, leaving [b, d]. An id repeated in the data maps to one track, which keeps
     * the last name given.
     */
    public void updateCategoryListing(JsonArray data) {

        List<String> newTrackIds = new ArrayList<>();
        for (JsonElement je : data) {
            JsonObject jo = je.getAsJsonObject();
            String id = jo.get("id").getAsString();
            String name = jo.get("name").getAsString();

            Track track = getTrack(id);
            if (track == null) {
                track = new Track(id, name);
                trackSet.add(track);
            } else {
                track.setName(name);
            }

            newTrackIds.add(id);
        }

        List<String> currentTrackIds = trackSet.stream().map(track -> track.getId()).collect(Collectors.toList());
        // What remains are ids held locally but absent from the new data, so an empty data array
        // clears the category.
        currentTrackIds.removeAll(newTrackIds);

        for (String trackId : currentTrackIds)
            removeTrack(trackId);
    }

    public void openToPlayer(Player player, LibraryManager lm) {
        PagedInventory pi = new PagedInventory("Tracks | " + name);

        trackSet.forEach(track -> {
            // nextInt's upper bound is exclusive, so the index runs from 0 to 11.
            ItemBuilder ib = new ItemBuilder(cds.get(ThreadLocalRandom.current().nextInt(0,cds.size()))).setDisplayName(track.getName()).addLore("Click me");
            PageItem pai = new PageItem(ib.build());
            // The paged menu itself is passed on so that the track menu's Back button reopens this
            // same instance.
            pai.addClickAction(p -> track.openToPlayer(p, pi, lm));
            pi.addItem(pai);
        });

        ItemBuilder closeIb = new ItemBuilder(XMaterial.REDSTONE.parseMaterial()).setDisplayName("&cBack");
        PageItem close = new PageItem(closeIb.build());
        close.addClickAction(p -> lm.openCategoryMenu(p));
        pi.setExtraTooltipItem(6,close);

        pi.openToPlayer(player);
    }

    private void removeTrack(String id) {
        trackSet.remove(getTrack(id));
    }

    private Track getTrack(String id) {
        return trackSet.stream().filter(track -> track.getId().equals(id)).findFirst().orElse(null);
    }

    public String getName() {
        return name;
    }

    public List<Track> getTrackSet() {
        return trackSet;
    }

}

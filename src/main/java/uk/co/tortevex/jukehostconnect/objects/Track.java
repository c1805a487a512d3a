/*
 * A single track identified by its service id, with a display name that Category refreshes.
 * openToPlayer builds a one-page action menu: play for yourself, optional play for all and copy
 * link depending on the viewer's permissions, and Back to the category menu it came from. Both
 * play actions go through the library manager's audio interface with the link derived from the id.
 */
package uk.co.tortevex.jukehostconnect.objects;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import uk.co.tortevex.jukehostconnect.managers.LibraryManager;
import uk.co.tortevex.jukehostconnect.utils.Chat;
import uk.co.tortevex.jukehostconnect.utils.ItemBuilder;
import com.cryptomorin.xseries.XMaterial;
import uk.co.tortevex.jukehostconnect.utils.pagenation.PageItem;
import uk.co.tortevex.jukehostconnect.utils.pagenation.PagedInventory;
import uk.co.tortevex.jukehostconnect.utils.pagenation.pages.Page;

public class Track {
    private final String id;
    private String name;

    public Track(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        // The id is appended verbatim to the fixed audio base, with no encoding.
        return "https://audio.tortevex.co.uk/" + id;
    }

    public void openToPlayer(Player player, PagedInventory prev, LibraryManager lm) {
        ItemBuilder ib = new ItemBuilder(XMaterial.PLAYER_HEAD.parseMaterial()).setDisplayName("Play for yourself");
        ItemStack pfs = ib.build();
        SkullMeta sm = (SkullMeta) pfs.getItemMeta();
        // The head shows the skin of the player the menu is built for.
        sm.setOwningPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
        pfs.setItemMeta(sm);
        PageItem playForSelf = new PageItem(pfs);

        playForSelf.addClickAction(p -> {
            p.closeInventory();
            // Each action closes the inventory first, then uses the link built from this track's
            // id at click time.
            lm.getAudioInterface().playToSelf(getLink(), p);
            p.sendMessage(Chat.color("Playing to you"));
        });

        ib = new ItemBuilder(XMaterial.SKELETON_SKULL.parseMaterial()).setDisplayName("Play for all");
        PageItem playToAll = new PageItem(ib.build());

        playToAll.addClickAction(p -> {
            p.closeInventory();
            lm.getAudioInterface().playToAll(getLink());
            p.sendMessage(Chat.color("Playing to everyone"));
        });

        ib = new ItemBuilder(XMaterial.PAPER.parseMaterial()).setDisplayName("Copy Link");
        PageItem copy = new PageItem(ib.build());

        copy.addClickAction(p -> {
            p.closeInventory();
            TextComponent msg = new TextComponent();
            msg.setText("Click to copy audio link to clipboard");
            // COPY_TO_CLIPBOARD puts the audio link on the client's clipboard when the chat
            // message is clicked.
            msg.setClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, getLink()));
            msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText("Click to copy to clipboard")));

            p.spigot().sendMessage(msg);
        });

        ib = new ItemBuilder(XMaterial.REDSTONE.parseMaterial()).setDisplayName("&cBack");
        PageItem back = new PageItem(ib.build());
        // Reopens the same paged category menu instance rather than a rebuilt one, so it shows the
        // tracks as they were when that menu was built.
        back.addClickAction(p -> prev.openToPlayer(p));

        Page page = new Page(name);
        page.addItem(playForSelf);
        // Permissions are checked once, against the player the page is built for; the click
        // actions then act on whoever clicks.
        if (player.hasPermission("jukehostconnect.play.all"))
            page.addItem(playToAll);
        if (player.hasPermission("jukehostconnect.link"))
            page.setItem(3,copy);
        page.setItem(8, back);

        player.openInventory(page.getInventory());
    }
}

/* Stand-in for the Bukkit API, which no registry serves: a head's owner. */
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta {
    private String owner;

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    public boolean setOwningPlayer(OfflinePlayer owningPlayer) {
        return setOwner(owningPlayer == null ? null : owningPlayer.getName());
    }
}

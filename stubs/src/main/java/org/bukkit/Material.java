/* Stand-in for the Bukkit API, which no registry serves: the materials the code and XMaterial ask for. */
package org.bukkit;

public enum Material {
    ARROW, BARRIER, BEACON, BOOK, BOOK_AND_QUILL, JUKEBOX, NOTE_BLOCK, PAPER, PLAYER_HEAD, REDSTONE,
    REDSTONE_BLOCK, SKELETON_SKULL, SKULL_ITEM,
    MUSIC_DISC_11, MUSIC_DISC_13, MUSIC_DISC_BLOCKS, MUSIC_DISC_CAT, MUSIC_DISC_CHIRP, MUSIC_DISC_FAR,
    MUSIC_DISC_MALL, MUSIC_DISC_MELLOHI, MUSIC_DISC_STAL, MUSIC_DISC_STRAD, MUSIC_DISC_WAIT, MUSIC_DISC_WARD;

    /** Null for a name this server does not know. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}

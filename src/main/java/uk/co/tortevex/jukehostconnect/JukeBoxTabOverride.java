package uk.co.tortevex.jukehostconnect;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class JukeBoxTabOverride implements TabCompleter {

    private final TorteVexConnect main;

    public JukeBoxTabOverride (TorteVexConnect main){
        this.main = main;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Suggestions start at the third argument when the first is music or sound. Every library
        // reference is offered as "tortevex:<ref>", with no filtering by what has been typed.
        if (command.getName().equalsIgnoreCase("jukebox")){
            if (args.length >= 3) {
                if (args[0].equalsIgnoreCase("music") || args[0].equalsIgnoreCase("sound")) {
                    List<String> list = new ArrayList<>();

                    for (LibraryTrack track : this.main.getLibraryContainer().libraryTrackList) {
                        list.add("tortevex:" + track.getReference());
                    }

                    return list;
                }

            }

        }

        // Returning null lets Bukkit use its default completion.
        return null;
    }
}

package uk.co.tortevex.jukehostconnect;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class InputListener implements Listener {

    private final TorteVexConnect main;

    public InputListener(TorteVexConnect main) {
        this.main = main;
    }

    //Checks chat messages and commands! If a reference matches, it changes the raw input to the TorteVex link!
    @EventHandler
    public void chatUsage(AsyncPlayerChatEvent e) {
        if (e.getPlayer().hasPermission("jukehostconnect.chat")) {
            e.setMessage(check(e.getMessage()));
        }
    }

    @EventHandler
    public void commandUsage(PlayerCommandPreprocessEvent e) {
        if (e.getPlayer().hasPermission("jukehostconnect.command")) {
            e.setMessage(check(e.getMessage()));
        }
    }

    private String check(String input) {
        String message = input;
        // The match is "tortevex:", then one character from the class (a comma counts, 0 does
        // not), then one or more word characters. So "tortevex:abc12" matches, and substring(9)
        // cuts the 9 characters of "tortevex:" to give "abc12".
        Pattern pattern = Pattern.compile("(tortevex:[a-z,A-Z,1-9])\\w+");
        Matcher matcher = pattern.matcher(message);
        while (matcher.find()) {
            // The matcher keeps scanning the original input, and replace() swaps every copy of the
            // match at once.
            message = message.replace(matcher.group(), main.getLibraryContainer().getTrackURL(matcher.group().substring(9)));
        }
        return message;
    }


}

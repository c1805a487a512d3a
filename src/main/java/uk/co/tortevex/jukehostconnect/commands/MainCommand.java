/*
 * Handles /jukehostconnect for players only. With no arguments it opens the main menu once a token
 * is stored, or shows admins a clickable setup link. With setup and a token it hands the token to
 * the library manager, which saves it and restarts polling.
 */
package uk.co.tortevex.jukehostconnect.commands;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.co.tortevex.jukehostconnect.TorteVexConnect;
import uk.co.tortevex.jukehostconnect.utils.Chat;

public class MainCommand implements CommandExecutor {
    private final TorteVexConnect main;


    public MainCommand(TorteVexConnect main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command cannot be used by the console!");
        } else if (args.length == 0) {
            // ready() only checks that a token is stored, not that it is valid or that any library
            // has loaded.
            if (main.getLibraryManager().ready()) {
                main.getLibraryManager().openMainMenu((Player)sender);
            }
            else if (sender.isOp() || sender.hasPermission("jukehostconnect.admin")) {
                TextComponent tc = new TextComponent();
                tc.setText(Chat.color("&cClick me to setup TorteVexConnect!"));
                tc.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://tortevex.co.uk/jhc/authorise"));
                tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText("Click to configure", ChatColor.GOLD)));
                sender.spigot().sendMessage(tc);
            } else {
                sender.sendMessage(Chat.color("TorteVexConnect is not ready for use. Please contact your server admin for help!"));
            }
        }
        else if (args[0].equalsIgnoreCase("setup")) {
            if (sender.hasPermission("jukehostconnect.admin")) {
                // args[1] is the token; any further arguments are ignored.
                if (args.length == 1) {
                    sender.sendMessage(Chat.color("Expected /jukehostconnect setup <token>"));
                }
                else {
                    main.getLibraryManager().setUp(args[1]);
                    // setUp makes no request, so the token is not checked at this point; a wrong
                    // one only shows later as an empty categories menu.
                    sender.sendMessage(Chat.color("&aTorteVexConnect has been setup. If your categories button doesn't load a menu then please check your token!"));
                }
            }
            else {
                sender.sendMessage(Chat.color("&cYou don't have permission to do this!"));
            }
        }
        else {
            sender.sendMessage(Chat.color("Unrecognised subcommand!"));
        }

        return true;
    }
}

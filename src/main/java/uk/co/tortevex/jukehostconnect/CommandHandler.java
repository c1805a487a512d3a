/*
 * Handles the plugin's command. With no arguments, a player gets the library menu; any subcommand
 * needs jukehostconnect.admin. settoken and update are checked before the isSetUp() gate, so they
 * work on an unconfigured plugin, while list needs setup and a player sender. Every path returns
 * true, so Bukkit never prints the command's usage text.
 */
package uk.co.tortevex.jukehostconnect;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

    private final TorteVexConnect main;

    public CommandHandler(TorteVexConnect main) {
        this.main = main;
    }

    //Handles all commands.
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            if (sender instanceof Player) {
                Player p = (Player) sender;
                // A null category makes showPlayerLibrary open the category menu, or report an
                // empty library. A console sender with no arguments gets no reply.
                main.getLibraryContainer().showPlayerLibrary(p, null);
            }

        } else if (args.length >= 1 && sender.hasPermission("jukehostconnect.admin")) {
            if (args[0].equalsIgnoreCase("settoken")) {
                if (args.length == 1) {
                    sender.sendMessage(Chat.prefix + "Please specify which token you would like to set! <general|minecraft>");
                    return true;
                }

                // Only general or minecraft are accepted, case-insensitively. For example,
                // "settoken MINECRAFT abc" sets the minecraft token to abc.
                if (!(args[1].equalsIgnoreCase("general") || args[1].equalsIgnoreCase("minecraft"))) {
                    sender.sendMessage(Chat.prefix + "That's not a valid token option! Please use <general|minecraft>");
                    return true;
                }

                // The token is args[2]; any further arguments are ignored.
                if (args.length == 2) {
                    sender.sendMessage(Chat.prefix + "Please paste your token, it cannot be empty!");
                    return true;
                }

                if (args[1].equalsIgnoreCase("general")) {
                    main.setGeneralToken(args[2]);
                    sender.sendMessage(Chat.prefix + "General token set!");
                    return true;
                }

                if (args[1].equalsIgnoreCase("minecraft")) {
                    main.setMinecraftToken(args[2]);
                    sender.sendMessage(Chat.prefix + "Minecraft token set!");
                    return true;
                }


            }

            // update runs whether or not setup is complete.
            if (args[0].equalsIgnoreCase("update")){
                sender.sendMessage(Chat.prefix + "Updating now! (No response = successful update!)");
                main.updateNow();
                return true;
            }

            // Subcommands other than settoken and update, including unknown ones, reach this
            // check; without setup they all get the warning below.
            if (main.isSetUp()) {

                if (args[0].equalsIgnoreCase("list")) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage("Sorry, only players can do that!");
                        return true;
                    }
                    Player p = (Player) sender;
                    if (args.length == 1) {
                        // The page defaults to "1"; listLibraryToPlayer clamps an out-of-range
                        // page and treats non-numeric text as page 1.
                        main.getLibraryContainer().listLibraryToPlayer(p, "1");
                        return true;
                    }

                    main.getLibraryContainer().listLibraryToPlayer(p, args[1]);
                }

                // Once setup is done, unknown subcommands end here without any reply.
                return true;
            } else {
                sender.sendMessage(Chat.prefix + ChatColor.RED + "TorteVexConnect isn't fully setup! Make sure you have put in valid tokens /jukehostconnect settoken <general/minecraft> <token>");
            }

        }
        return true;
    }
}

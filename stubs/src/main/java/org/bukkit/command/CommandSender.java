/* Stand-in for the Bukkit API, which no registry serves: a sender's messages are printed by the Server. */
package org.bukkit.command;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;

public interface CommandSender {
    String getName();

    boolean hasPermission(String permission);

    boolean isOp();

    default void sendMessage(String message) {
        Bukkit.getServer().out("[" + getName() + "] message: " + message);
    }

    default Spigot spigot() {
        return new Spigot(this);
    }

    /** Chat components, shown as their legacy text and each click event as {click ACTION VALUE}. */
    class Spigot {
        private final CommandSender sender;

        public Spigot(CommandSender sender) {
            this.sender = sender;
        }

        public void sendMessage(BaseComponent... components) {
            StringBuilder text = new StringBuilder(BaseComponent.toLegacyText(components));
            for (BaseComponent component : components) {
                if (component.getClickEvent() != null) {
                    text.append(" {click ").append(component.getClickEvent().getAction()).append(' ')
                            .append(component.getClickEvent().getValue()).append('}');
                }
            }
            sender.sendMessage(text.toString());
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            sendMessage(components);
        }
    }
}

/* Stand-in for the MCJukebox plug-in, which no registry serves: present under its name, and nothing more. */
package net.mcjukebox.plugin.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class MCJukebox extends JavaPlugin {
}

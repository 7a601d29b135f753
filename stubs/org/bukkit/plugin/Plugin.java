// Stand-in for Bukkit (no registry serves it), reached by the mod only by reflection: a plugin and the commands it runs.
package org.bukkit.plugin;

import org.bukkit.command.CommandSender;

public interface Plugin {

    String getName();

    /**
     * Bukkit's onCommand also takes the Command, before the label.
     */
    boolean onCommand(CommandSender sender, String label, String[] args);
}

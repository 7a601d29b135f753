// Stand-in for Bukkit (no registry serves it), reached by the mod only by reflection: permissions and plugins by name.
package org.bukkit.plugin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public class PluginManager {

    private final Map<String, Permission> permissions = new HashMap<String, Permission>();
    private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
    private final Map<String, Plugin> commands = new HashMap<String, Plugin>();

    public Permission getPermission(String name) {
        return permissions.get(name.toLowerCase());
    }

    public void addPermission(Permission permission) {
        if (permissions.containsKey(permission.getName().toLowerCase())) {
            throw new IllegalArgumentException("permission " + permission.getName() + " already exists");
        }
        permissions.put(permission.getName().toLowerCase(), permission);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Loads a plugin with the commands it owns. */
    public void addPlugin(Plugin plugin, String... ownCommands) {
        plugins.put(plugin.getName(), plugin);
        for (String c : ownCommands) commands.put(c, plugin);
    }

    /**
     * Bukkit runs commands through its command map, not the plugin manager; this stub finds the
     * owning plugin by the lowercased first word.
     */
    public boolean dispatch(CommandSender sender, String[] words) {
        Plugin owner = commands.get(words[0].toLowerCase());
        return owner != null && owner.onCommand(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}

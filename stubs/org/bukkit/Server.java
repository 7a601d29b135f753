// Stand-in for Bukkit (no registry serves it), reached by the mod only by reflection: the server, with its plugins.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Server {

    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}

// Stand-in for Bukkit (no registry serves it), reached by the mod only by reflection: the running server, if any.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static Server server;
    private static final CommandSender CONSOLE = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[Bukkit] " + message);
        }
    };

    private Bukkit() {
    }

    /** The host starts a server (null: Bukkit does not run). */
    public static void setServer(Server s) {
        server = s;
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        // With no server this gives null; Bukkit's own throws.
        return server == null ? null : server.getPluginManager();
    }

    public static CommandSender getConsoleSender() {
        return CONSOLE;
    }

    /** Runs a console command line through the plugin that owns its first word; false when none does. */
    public static boolean dispatchCommand(CommandSender sender, String line) {
        return server != null && server.getPluginManager().dispatch(sender, line.trim().split("\\s+"));
    }
}

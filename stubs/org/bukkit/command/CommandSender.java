// Stand-in for Bukkit (no registry serves it), reached by the mod only by reflection: who runs a command.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}

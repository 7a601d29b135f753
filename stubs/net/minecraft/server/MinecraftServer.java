// Stand-in for Minecraft 1.7.10 (no registry serves it): the running server, its players and commands.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.ServerConfigurationManager;

/**
 * Commands sit in a plain public map here, where Minecraft keeps them in its command manager.
 */
public class MinecraftServer {

    private static MinecraftServer server;

    private final ServerConfigurationManager players = new ServerConfigurationManager();
    /** Registered commands, by name. */
    public final Map<String, CommandBase> commands = new LinkedHashMap<String, CommandBase>();

    protected MinecraftServer() {
        server = this;
    }

    public static MinecraftServer func_71276_C() {
        return server;
    }

    public String[] func_71213_z() {
        String[] names = new String[players.field_72404_b.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = players.field_72404_b.get(i).func_70005_c_();
        }
        return names;
    }

    public ServerConfigurationManager func_71203_ab() {
        return players;
    }
}

// Stand-in for Forge (FML) 1.7.10 (no registry serves it): the server is starting: commands are registered.
package cpw.mods.fml.common.event;

import net.minecraft.command.CommandBase;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent {

    private final MinecraftServer server;

    public FMLServerStartingEvent(MinecraftServer server) {
        this.server = server;
    }

    public void registerServerCommand(CommandBase command) {
        server.commands.put(command.func_71517_b(), command);
    }
}

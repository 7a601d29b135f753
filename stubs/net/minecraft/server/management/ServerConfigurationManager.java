// Stand-in for Minecraft 1.7.10 (no registry serves it): the list of players online.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public class ServerConfigurationManager {

    public final List<EntityPlayerMP> field_72404_b = new ArrayList<EntityPlayerMP>();

    /** The player online under that name, case ignored. */
    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP p : field_72404_b) {
            if (p.func_70005_c_().equalsIgnoreCase(name)) return p;
        }
        return null;
    }
}

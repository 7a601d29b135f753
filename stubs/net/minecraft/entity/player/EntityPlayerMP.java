// Stand-in for Minecraft 1.7.10 (no registry serves it): a player on the server.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {

    public EntityPlayerMP(World world, String name, UUID uuid) {
        super(world, name, uuid);
    }

    /** Closes the open container, and the local client's window. */
    public void func_71053_j() {
        Container c = openContainer;
        if (c != null) {
            // This stub leaves no container open, while Minecraft falls back to the player's own
            // inventory container.
            openContainer = null;
            c.func_75134_a(this);
        }
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.player == this) mc.displayGuiScreen(null);
    }
}

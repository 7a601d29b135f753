// Stand-in for Minecraft 1.7.10 (no registry serves it): a player, with its inventory, open window and chat.
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.NetworkRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer extends Entity implements ICommandSender {

    private final String name;
    public final World field_70170_p;
    public final InventoryPlayer field_71071_by = new InventoryPlayer(this);
    /** The window open on the server, or null. */
    public Container openContainer;
    /** Chat received, translated, and stacks dropped at the player. */
    public final List<String> chat = new ArrayList<String>();
    public final List<ItemStack> dropped = new ArrayList<ItemStack>();

    public EntityPlayer(World world, String name, UUID uuid) {
        super(uuid);
        this.field_70170_p = world;
        this.name = name;
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        String text = message.toPlainText();
        chat.add(text);
        System.out.println("[" + name + "] " + text);
    }

    public void func_71019_a(ItemStack stack, boolean random) {
        // This stub only records the stack, while Minecraft spawns it into the world as an item
        // entity.
        dropped.add(stack);
        System.out.println("[" + name + "] dropped " + stack);
    }

    /** Forge: the server container of the mod's GUI id; the local player also gets its screen. */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        Container c = (Container) NetworkRegistry.INSTANCE.guiHandler(mod).getServerGuiElement(id, this, world, x, y, z);
        if (c == null) return;
        openContainer = c;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.player == this) {
            mc.displayGuiScreen((GuiScreen) NetworkRegistry.INSTANCE.guiHandler(mod)
                    .getClientGuiElement(id, this, world, x, y, z));
        }
    }
}

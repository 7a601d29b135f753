// Stand-in for Minecraft 1.7.10 (no registry serves it): one slot of a window, over a slot of an inventory.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class Slot {

    public final IInventory inventory;
    public final int index, x, y;

    public Slot(IInventory inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public boolean func_75214_a(ItemStack stack) {
        return true;
    }

    public boolean func_82869_a(EntityPlayer player) {
        return true;
    }

    public boolean func_75216_d() {
        return func_75211_c() != null;
    }

    public ItemStack func_75211_c() {
        return inventory.func_70301_a(index);
    }

    public void func_75215_d(ItemStack stack) {
        inventory.func_70299_a(index, stack);
        func_75218_e();
    }

    public void func_75218_e() {
        inventory.func_70296_d();
    }

    public void func_82870_a(EntityPlayer player, ItemStack stack) {
        func_75218_e();
    }
}

// Stand-in for Minecraft 1.7.10 (no registry serves it): a plain inventory of a given size.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryBasic implements IInventory {

    private final ItemStack[] slots;

    public InventoryBasic(String title, boolean customName, int size) {
        slots = new ItemStack[size];
    }

    @Override
    public int getSizeInventory() {
        return slots.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slots[slot];
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        // No clamp to the 64 limit, unlike Minecraft, which cuts larger stacks down.
        slots[slot] = stack;
        func_70296_d();
    }

    @Override
    public ItemStack func_70298_a(int slot, int count) {
        ItemStack here = slots[slot];
        if (here == null) return null;
        if (here.field_77994_a <= count) {
            slots[slot] = null;
            return here;
        }
        return here.splitStack(count);
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    /**
     * Empty here; Minecraft notifies listeners.
     */
    @Override
    public void func_70296_d() {
    }
}

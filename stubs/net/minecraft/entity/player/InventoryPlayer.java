// Stand-in for Minecraft 1.7.10 (no registry serves it): the player's 36 slots (hotbar 0-8) and the stack on the cursor.
package net.minecraft.entity.player;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

public class InventoryPlayer extends InventoryBasic {

    public final EntityPlayer field_70458_d;
    /** The stack the player holds on the mouse cursor. */
    public ItemStack cursor;

    public InventoryPlayer(EntityPlayer player) {
        super("Inventory", false, 36);
        this.field_70458_d = player;
    }

    /** Fills like stacks, then empty slots; true only when all of it fitted. */
    public boolean func_70441_a(ItemStack stack) {
        for (int pass = 0; pass < 2 && stack.field_77994_a > 0; pass++) {
            for (int i = 0; i < getSizeInventory() && stack.field_77994_a > 0; i++) {
                ItemStack here = func_70301_a(i);
                if (pass == 0 && here != null && here.stacksWith(stack)) {
                    // Every item stacks to 64 here, while Minecraft also caps a stack at the
                    // item's own limit.
                    int n = Math.min(stack.field_77994_a, func_70297_j_() - here.field_77994_a);
                    here.field_77994_a += n;
                    stack.field_77994_a -= n;
                } else if (pass == 1 && here == null) {
                    func_70299_a(i, stack.splitStack(func_70297_j_()));
                }
            }
        }
        return stack.field_77994_a == 0;
    }
}

// Stand-in for Minecraft 1.7.10 (no registry serves it): a window of slots on the server, with the cursor's clicks.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {

    public List<Slot> field_75151_b = new ArrayList<Slot>();

    protected Slot func_75146_a(Slot slot) {
        field_75151_b.add(slot);
        return slot;
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    /** Mode 0: a left click picks up, puts down or swaps with the cursor; mode 1: shift-click. */
    public ItemStack func_75144_a(int index, int button, int mode, EntityPlayer player) {
        // An out-of-range index just gives null; Minecraft drops the cursor stack for index -999.
        if (index < 0 || index >= field_75151_b.size()) return null;
        Slot slot = field_75151_b.get(index);
        if (mode == 1) {
            ItemStack moved = func_82846_b(player, index);
            while (moved != null && slot.func_75216_d() && slot.func_75211_c().stacksWith(moved)) {
                moved = func_82846_b(player, index);
            }
            return moved;
        }
        // Any mode but 1 acts as this click and the button is ignored, so a right click moves
        // whole stacks, not one item or half.
        InventoryPlayer inv = player.field_71071_by;
        ItemStack held = inv.cursor, here = slot.func_75211_c();
        int limit = slot.inventory.func_70297_j_();
        if (here == null) {
            if (held != null && slot.func_75214_a(held)) {
                slot.func_75215_d(held.splitStack(limit));
            }
        } else if (slot.func_82869_a(player)) {
            if (held == null) {
                inv.cursor = here;
                slot.func_75215_d(null);
                slot.func_82870_a(player, here);
            } else if (slot.func_75214_a(held) && held.stacksWith(here)) {
                ItemStack put = here.func_77946_l();
                int n = Math.min(held.field_77994_a, limit - here.field_77994_a);
                put.field_77994_a += n;
                held.field_77994_a -= n;
                slot.func_75215_d(put);
            } else if (slot.func_75214_a(held) && held.field_77994_a <= limit) {
                slot.func_75215_d(held);
                inv.cursor = here;
            }
        }
        if (inv.cursor != null && inv.cursor.field_77994_a == 0) inv.cursor = null;
        return here;
    }

    public ItemStack func_82846_b(EntityPlayer player, int index) {
        return null;
    }

    /** Fills like stacks, then empty slots, from 'from' up to 'to' (exclusive). */
    protected boolean func_75135_a(ItemStack stack, int from, int to, boolean backwards) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = from; k < to && stack.field_77994_a > 0; k++) {
                Slot slot = field_75151_b.get(backwards ? to - 1 - (k - from) : k);
                ItemStack here = slot.func_75211_c();
                if (pass == 0 && here != null && here.stacksWith(stack)) {
                    // The limit is the inventory's, never the item's own maximum, so items that
                    // stack to 16 in Minecraft fill to 64 here.
                    int n = Math.min(stack.field_77994_a, slot.inventory.func_70297_j_() - here.field_77994_a);
                    if (n <= 0) continue;
                    ItemStack put = here.func_77946_l();
                    put.field_77994_a += n;
                    stack.field_77994_a -= n;
                    slot.func_75215_d(put);
                    moved = true;
                } else if (pass == 1 && here == null) {
                    slot.func_75215_d(stack.splitStack(slot.inventory.func_70297_j_()));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** Closing gives the cursor stack back to the inventory (what does not fit is dropped). */
    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        // The inventory is tried first; Minecraft drops the whole cursor stack outright.
        if (inv.cursor != null && !inv.func_70441_a(inv.cursor)) player.func_71019_a(inv.cursor, false);
        inv.cursor = null;
    }
}

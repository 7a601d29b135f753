// Stand-in for Minecraft 1.7.10 (no registry serves it): a stack of items, with its damage and NBT.
package net.minecraft.item;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {

    private final Item item;
    public int field_77994_a;
    private final int damage;
    private NBTTagCompound tag;

    public ItemStack(Item item, int count, int damage) {
        this.item = item;
        this.field_77994_a = count;
        this.damage = damage;
    }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, field_77994_a, damage);
        // The copy shares the same tag object here, while Minecraft's copy clones the tag.
        copy.tag = tag;
        return copy;
    }

    /** Takes up to n items off this stack, as a stack of their own. */
    public ItemStack splitStack(int n) {
        ItemStack taken = func_77946_l();
        taken.field_77994_a = Math.min(n, field_77994_a);
        field_77994_a -= taken.field_77994_a;
        return taken;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_77960_j() {
        return damage;
    }

    public boolean func_77942_o() {
        return tag != null;
    }

    public NBTTagCompound func_77978_p() {
        return tag;
    }

    public void setTagCompound(NBTTagCompound tag) {
        this.tag = tag;
    }

    /** The tag display.Name. */
    public boolean func_82837_s() {
        return displayTag() != null && displayTag().func_74764_b("Name");
    }

    public String func_82833_r() {
        // An unnamed stack shows its registry name here, while Minecraft shows the item's
        // translated name.
        return func_82837_s() ? String.valueOf(displayTag().func_74781_a("Name")) : Item.field_150901_e.func_148750_c(item);
    }

    private NBTTagCompound displayTag() {
        NBTBase d = tag == null ? null : tag.func_74781_a("display");
        return d instanceof NBTTagCompound ? (NBTTagCompound) d : null;
    }

    /** Same item, damage and NBT: the two can share a slot. */
    public boolean stacksWith(ItemStack o) {
        return item == o.item && damage == o.damage && (tag == null ? o.tag == null : tag.equals(o.tag));
    }

    @Override
    public String toString() {
        return field_77994_a + "x " + Item.field_150901_e.func_148750_c(item) + (tag == null ? "" : " " + tag);
    }
}

// Stand-in for Minecraft 1.7.10 (no registry serves it): a list of NBT values of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {

    private final List<NBTBase> tags = new ArrayList<NBTBase>();

    @Override
    public byte getId() {
        return 9;
    }

    public void appendTag(NBTBase tag) {
        tags.add(tag);
    }

    public int func_74745_c() {
        return tags.size();
    }

    public int func_150303_d() {
        return tags.isEmpty() ? 0 : tags.get(0).getId();
    }

    /**
     * An index out of range throws here, where Minecraft returns a new empty compound instead.
     */
    public NBTTagCompound func_150305_b(int i) {
        NBTBase t = tags.get(i);
        return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}

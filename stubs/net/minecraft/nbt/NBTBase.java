// Stand-in for Minecraft 1.7.10 (no registry serves it): an NBT value.
package net.minecraft.nbt;

public abstract class NBTBase {

    /** The type id: 9 list, 10 compound. */
    public abstract byte getId();
}

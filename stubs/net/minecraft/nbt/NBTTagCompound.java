// Stand-in for Minecraft 1.7.10 (no registry serves it): NBT keys and their values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {

    /**
     * Insertion order is kept, so printing is stable; Minecraft's map has no set order.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();

    @Override
    public byte getId() {
        return 10;
    }

    public void setTag(String key, NBTBase value) {
        tags.put(key, value);
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    public Set func_150296_c() {
        return tags.keySet();
    }

    public NBTBase func_74781_a(String key) {
        return tags.get(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && tags.equals(((NBTTagCompound) o).tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}

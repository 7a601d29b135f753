// Stand-in for Minecraft 1.7.10 (no registry serves it): an item kind, known by its registry name.
package net.minecraft.item;

import net.minecraft.util.RegistryNamespaced;

public class Item {

    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    /** The item registered under that name (such as minecraft:diamond), registered when first named. */
    public static synchronized Item named(String name) {
        Item item = (Item) field_150901_e.get(name);
        if (item == null) {
            item = new Item();
            field_150901_e.put(name, item);
        }
        return item;
    }
}

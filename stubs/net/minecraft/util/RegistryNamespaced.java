// Stand-in for Minecraft 1.7.10 (no registry serves it): names to objects and back.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public class RegistryNamespaced {

    private final Map<String, Object> byName = new HashMap<String, Object>();
    private final Map<Object, String> names = new HashMap<Object, String>();

    public Object get(String name) {
        return byName.get(name);
    }

    public void put(String name, Object o) {
        byName.put(name, o);
        names.put(o, name);
    }

    public String func_148750_c(Object o) {
        return names.get(o);
    }
}

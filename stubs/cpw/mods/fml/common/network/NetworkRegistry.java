// Stand-in for Forge (FML) 1.7.10 (no registry serves it): channels and GUI handlers.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import java.util.HashMap;
import java.util.Map;

public class NetworkRegistry {

    public static final NetworkRegistry INSTANCE = new NetworkRegistry();

    private final Map<Object, IGuiHandler> guiHandlers = new HashMap<Object, IGuiHandler>();

    /**
     * Ignores the name; FML registers the channel under it.
     */
    public SimpleNetworkWrapper newSimpleChannel(String name) {
        return new SimpleNetworkWrapper();
    }

    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandlers.put(mod, handler);
    }

    public IGuiHandler guiHandler(Object mod) {
        return guiHandlers.get(mod);
    }
}

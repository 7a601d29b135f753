// Stand-in for Forge (FML) 1.7.10 (no registry serves it): holds the event bus.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class FMLCommonHandler {

    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private EventBus bus = new EventBus();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public EventBus bus() {
        return bus;
    }

    /** A fresh bus for each start of the host. */
    public void newBus() {
        bus = new EventBus();
    }
}

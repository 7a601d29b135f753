// Stand-in for Forge (FML) 1.7.10 (no registry serves it): calls the @SubscribeEvent methods of what is registered.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private final List<Object> listeners = new ArrayList<Object>();

    public void register(Object listener) {
        listeners.add(listener);
    }

    /**
     * Handlers run in registration order; FML's bus also sorts by priority and returns a cancel
     * flag.
     */
    public void post(Object event) {
        for (Object l : new ArrayList<Object>(listeners)) {
            for (Method m : l.getClass().getMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(l, event);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}

// Stand-in for LWJGL 2's keyboard (no device here): the key codes the mod reads.
package org.lwjgl.input;

public class Keyboard {

    public static final int KEY_ESCAPE = 1, KEY_BACK = 14, KEY_TAB = 15, KEY_RETURN = 28, KEY_HOME = 199,
            KEY_LEFT = 203, KEY_RIGHT = 205, KEY_END = 207, KEY_DELETE = 211;

    private static boolean repeatEvents;

    public static void enableRepeatEvents(boolean enable) {
        repeatEvents = enable;
    }
}

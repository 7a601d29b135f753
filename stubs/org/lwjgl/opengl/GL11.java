// Stand-in for LWJGL 2's GL11 (no renderer here): the drawing goes with Java2D into the image the host
// hands it; the translation moves what follows, push and pop save and restore it.
package org.lwjgl.opengl;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class GL11 {

    private static Graphics2D graphics;
    private static final Deque<AffineTransform> saved = new ArrayDeque<AffineTransform>();

    /** Where the drawing goes (null: nowhere). */
    public static void target(Graphics2D g) {
        graphics = g;
        saved.clear();
    }

    public static Graphics2D graphics() {
        return graphics;
    }

    /**
     * Colour is ignored here, unlike OpenGL's current colour.
     */
    public static void glColor4f(float r, float g, float b, float a) {
    }

    public static void glPushMatrix() {
        if (graphics != null) saved.push(graphics.getTransform());
    }

    public static void glPopMatrix() {
        if (graphics != null) graphics.setTransform(saved.pop());
    }

    public static void glTranslatef(float x, float y, float z) {
        if (graphics != null) graphics.translate(x, y);
    }
}

// Stand-in for Minecraft 1.7.10 (no registry serves it): drawing rectangles.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;

import org.lwjgl.opengl.GL11;

public class Gui {

    /** Fills from (left, top) to (right, bottom) with an ARGB colour. */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        Graphics2D g = GL11.graphics();
        if (g == null) return;
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(left, right), Math.min(top, bottom), Math.abs(right - left), Math.abs(bottom - top));
    }
}

// Stand-in for Minecraft 1.7.10 (no registry serves it): text, five pixels a character, drawn without its § codes.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class FontRenderer {

    /** What the last drawing wrote, one text each call. */
    public static final List<String> drawn = new ArrayList<String>();
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 8).deriveFont(8.3f);

    public int func_78256_a(String text) {
        // Every character is five pixels wide here, while Minecraft's renderer measures each
        // character by its own width.
        return strip(text).length() * 5;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        Graphics2D g = GL11.graphics();
        if (g != null) {
            g.setFont(FONT);
            g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
            g.drawString(strip(text), x, y + 8);
            drawn.add(strip(text));
        }
        return x + func_78256_a(text);
    }

    public int func_78261_a(String text, int x, int y, int color) {
        func_78276_b(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        return func_78276_b(text, x, y, color);
    }

    private static String strip(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}

// Stand-in for Minecraft 1.7.10 (no registry serves it): a one-line text field with a cursor.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

public class GuiTextField extends Gui {

    private final FontRenderer font;
    private final int x, y, width, height;
    private String text = "";
    private int cursor, maxLength = 32, textColor = 0xE0E0E0, cursorCounter;
    private boolean background = true, enabled = true, focused;

    public GuiTextField(FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void func_146203_f(int max) {
        maxLength = max;
        func_146180_a(text);
    }

    public void func_146185_a(boolean drawBackground) {
        background = drawBackground;
    }

    public void func_146193_g(int color) {
        textColor = color;
    }

    public void func_146180_a(String s) {
        text = s.length() > maxLength ? s.substring(0, maxLength) : s;
        cursor = text.length();
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146178_a() {
        cursorCounter++;
    }

    public void func_146184_c(boolean enabled) {
        this.enabled = enabled;
    }

    public void func_146195_b(boolean focused) {
        this.focused = focused;
    }

    public boolean func_146206_l() {
        return focused;
    }

    /** A typed character or an editing key; false when the field has no focus or does not take it. */
    public boolean func_146201_a(char c, int key) {
        // No Ctrl shortcuts, selection or word deletion, unlike Minecraft, where Ctrl with A, C, V
        // or X works and Ctrl with Backspace deletes a word.
        if (!focused) return false;
        switch (key) {
            case Keyboard.KEY_BACK:
                if (enabled && cursor > 0) text = text.substring(0, cursor - 1) + text.substring(cursor--);
                return true;
            case Keyboard.KEY_DELETE:
                if (enabled && cursor < text.length()) text = text.substring(0, cursor) + text.substring(cursor + 1);
                return true;
            case Keyboard.KEY_LEFT:
                cursor = Math.max(0, cursor - 1);
                return true;
            case Keyboard.KEY_RIGHT:
                cursor = Math.min(text.length(), cursor + 1);
                return true;
            case Keyboard.KEY_HOME:
                cursor = 0;
                return true;
            case Keyboard.KEY_END:
                cursor = text.length();
                return true;
            default:
                if (!enabled || c < ' ' || c == 127 || c == '\u00a7' || text.length() >= maxLength) return false;
                text = text.substring(0, cursor) + c + text.substring(cursor++);
                return true;
        }
    }

    /** A click inside focuses the field, a click outside takes the focus away. */
    public void func_146192_a(int mx, int my, int button) {
        // The button is ignored and the cursor stays where it was, unlike Minecraft, where a left
        // click also moves the cursor.
        focused = mx >= x && my >= y && mx < x + width && my < y + height;
    }

    public void func_146194_f() {
        if (background) {
            func_73734_a(x - 1, y - 1, x + width + 1, y + height + 1, 0xFFA0A0A0);
            func_73734_a(x, y, x + width, y + height, 0xFF000000);
        }
        // These offsets apply even without a background; Minecraft then draws at plain x and y.
        int ty = y + (height - 8) / 2;
        font.func_78276_b(text, x + 4, ty, enabled ? textColor : 0x707070);
        if (focused && cursorCounter / 6 % 2 == 0) {
            font.func_78276_b("|", x + 4 + font.func_78256_a(text.substring(0, cursor)) - 3, ty, textColor);
        }
    }
}

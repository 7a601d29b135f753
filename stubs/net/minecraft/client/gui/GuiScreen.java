// Stand-in for Minecraft 1.7.10 (no registry serves it): a screen of the client, with its buttons.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

public class GuiScreen extends Gui {

    public Minecraft mc;
    public int width, height;
    protected List<GuiButton> field_146292_n = new ArrayList<GuiButton>();
    protected FontRenderer field_146289_q;

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        // A new renderer is made on every call, unlike Minecraft, which hands the screen the
        // client's own font renderer.
        this.field_146289_q = new FontRenderer();
        this.width = width;
        this.height = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73876_c() {
    }

    public void func_146281_b() {
    }

    protected void func_146284_a(GuiButton button) {
    }

    /** Escape closes the screen. */
    protected void func_73869_a(char c, int key) {
        // This only closes the screen; Minecraft also calls setIngameFocus here.
        if (key == Keyboard.KEY_ESCAPE) mc.displayGuiScreen(null);
    }

    /** A left click on an enabled button calls actionPerformed. */
    protected void func_73864_a(int x, int y, int button) {
        if (button != 0) return;
        for (GuiButton b : new ArrayList<GuiButton>(field_146292_n)) {
            if (b.field_146124_l && b.inside(x, y)) func_146284_a(b);
        }
    }

    public void drawScreen(int mx, int my) {
        for (GuiButton b : field_146292_n) b.draw(field_146289_q);
    }

    public void keyTyped(char c, int key) {
        func_73869_a(c, key);
    }

    public void mouseClicked(int x, int y) {
        func_73864_a(x, y, 0);
    }
}

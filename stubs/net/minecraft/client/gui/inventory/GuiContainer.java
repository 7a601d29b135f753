// Stand-in for Minecraft 1.7.10 (no registry serves it): a screen over a container: a window of xSize by ySize centred on the screen.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public abstract class GuiContainer extends GuiScreen {

    public final Container container;
    protected int field_146999_f = 176, field_147000_g = 166;
    protected int field_147003_i, field_147009_r;

    public GuiContainer(Container container) {
        this.container = container;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        field_147003_i = (width - field_146999_f) / 2;
        field_147009_r = (height - field_147000_g) / 2;
    }

    /** Escape closes the server's container, as the client's close message would. */
    @Override
    protected void func_73869_a(char c, int key) {
        // Only Escape closes the window here, while Minecraft also closes it on the inventory key.
        if (key == Keyboard.KEY_ESCAPE) mc.player.func_71053_j();
    }

    protected abstract void func_146976_a(float partial, int mx, int my);

    protected void func_146979_b(int mx, int my) {
    }

    @Override
    public void drawScreen(int mx, int my) {
        func_146976_a(0, mx, my);
        super.drawScreen(mx, my);
        GL11.glPushMatrix();
        GL11.glTranslatef(field_147003_i, field_147009_r, 0);
        func_146979_b(mx - field_147003_i, my - field_147009_r);
        GL11.glPopMatrix();
    }
}

// Stand-in for Minecraft 1.7.10 (no registry serves it): a button of a screen.
package net.minecraft.client.gui;

public class GuiButton extends Gui {

    public final int id, x, y, width, height;
    public String field_146126_j;
    public boolean field_146124_l = true;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.field_146126_j = text;
    }

    /**
     * Only the bounds are tested; Minecraft's mousePressed also requires the button enabled and
     * visible.
     */
    public boolean inside(int mx, int my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    public void draw(FontRenderer font) {
        func_73734_a(x, y, x + width, y + height, 0xFF000000);
        func_73734_a(x + 1, y + 1, x + width - 1, y + height - 1, field_146124_l ? 0xFF707070 : 0xFF303030);
        font.func_78276_b(field_146126_j, x + (width - font.func_78256_a(field_146126_j)) / 2, y + (height - 8) / 2,
                field_146124_l ? 0xE0E0E0 : 0xA0A0A0);
    }
}

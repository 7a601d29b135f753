// Stand-in for Minecraft 1.7.10 (no registry serves it): the colour and click action of a chat part.
package net.minecraft.util;

import net.minecraft.event.ClickEvent;

public class ChatStyle {

    EnumChatFormatting color;
    ClickEvent click;

    public ChatStyle func_150238_a(EnumChatFormatting color) {
        this.color = color;
        return this;
    }

    public ChatStyle func_150241_a(ClickEvent click) {
        this.click = click;
        return this;
    }
}

// Stand-in for Minecraft 1.7.10 (no registry serves it): a chat message.
package net.minecraft.util;

public interface IChatComponent {

    IChatComponent func_150255_a(ChatStyle style);

    IChatComponent func_150258_a(String text);

    IChatComponent func_150257_a(IChatComponent sibling);

    /** The translated text; each clickable part is followed by its command. */
    String toPlainText();
}

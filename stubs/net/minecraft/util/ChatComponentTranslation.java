// Stand-in for Minecraft 1.7.10 (no registry serves it): a translated chat message, with what is appended to it.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

public class ChatComponentTranslation implements IChatComponent {

    private final String key;
    private final Object[] args;
    private ChatStyle style;
    private final List<Object> siblings = new ArrayList<Object>();

    public ChatComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public IChatComponent func_150255_a(ChatStyle style) {
        this.style = style;
        return this;
    }

    @Override
    public IChatComponent func_150258_a(String text) {
        siblings.add(text);
        return this;
    }

    @Override
    public IChatComponent func_150257_a(IChatComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String toPlainText() {
        StringBuilder sb = new StringBuilder(StatCollector.func_74837_a(key, args));
        // Minecraft's chat text never shows a click action; this stub writes its value in
        // parentheses after the translated text, before the siblings.
        if (style != null && style.click != null) sb.append(" (").append(style.click.getValue()).append(')');
        for (Object o : siblings) {
            sb.append(o instanceof IChatComponent ? ((IChatComponent) o).toPlainText() : o);
        }
        return sb.toString();
    }
}

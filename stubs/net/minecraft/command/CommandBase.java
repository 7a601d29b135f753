// Stand-in for Minecraft 1.7.10 (no registry serves it): a server command.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandBase {

    public abstract String func_71517_b();

    public int func_82362_a() {
        return 4;
    }

    public abstract String func_71518_a(ICommandSender sender);

    public boolean func_71519_b(ICommandSender sender) {
        // This stub always refuses, while Minecraft checks the sender's permission level.
        return false;
    }

    public abstract void func_71515_b(ICommandSender sender, String[] args);

    public List func_71516_a(ICommandSender sender, String[] args) {
        return null;
    }

    /** The options that start with the last word, case ignored. */
    public static List func_71530_a(String[] args, String... options) {
        String last = args[args.length - 1].toLowerCase();
        List<String> out = new ArrayList<String>();
        for (String o : options) {
            if (o.toLowerCase().startsWith(last)) out.add(o);
        }
        return out;
    }
}

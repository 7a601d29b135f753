// Stand-in for Minecraft 1.7.10 (no registry serves it): who sends a command.
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {

    String func_70005_c_();

    void func_145747_a(IChatComponent message);
}

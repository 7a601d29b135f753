// Stand-in for Minecraft 1.7.10 (no registry serves it): the local client: its player, its open screen and its tasks.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;

public class Minecraft {

    private static Minecraft instance;

    /** The local player (null before one logs in). */
    public EntityPlayerMP player;
    public GuiScreen currentScreen;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    /** Runs the task on the client thread, at its next tick. */
    public void func_152344_a(Runnable task) {
        tasks.add(task);
    }

    /** Closes the open screen and opens this one (null: none) on a 427x240 screen. */
    public void displayGuiScreen(GuiScreen screen) {
        GuiScreen old = currentScreen;
        currentScreen = screen;
        if (old != null) old.func_146281_b();
        if (screen != null) screen.setWorldAndResolution(this, 427, 240);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (currentScreen != null) currentScreen.func_73876_c();
    }
}

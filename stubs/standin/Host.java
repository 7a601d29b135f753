// Stand-in host (no registry serves Minecraft or Forge): loads a mod class as Forge would and plays a
// server of 20 ticks a second, a Bukkit beside it with the Essentials economy, and its players, from a
// console on standard input. The first player to log in is the local client.
package standin;

import com.lorvefen.LorveFen;
import com.lorvefen.network.PacketTrocaAcao;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import essentials.Essentials;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.command.CommandBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class Host extends MinecraftServer {

    private final File dir;
    private final Object mod;
    private final boolean withBukkit;
    private final World world = new World();
    public final Minecraft client = new Minecraft();
    /** Players who logged out, kept (with their inventory) for their next login, as a server keeps saved data. */
    private final Map<String, EntityPlayerMP> away = new HashMap<String, EntityPlayerMP>();
    public boolean running;

    /** dir: the working folder (config/ goes under it); modClass: the class marked @Mod. */
    public Host(File dir, String modClass, boolean withBukkit) throws Exception {
        this.dir = dir;
        this.withBukkit = withBukkit;
        FMLCommonHandler.instance().newBus();
        Class<?> c = Class.forName(modClass);
        mod = c.newInstance();
        for (Field f : c.getFields()) {
            if (f.isAnnotationPresent(Mod.Instance.class)) f.set(null, mod);
        }
        String modid = c.getAnnotation(Mod.class).modid();
        StatCollector.load(c.getResourceAsStream("/assets/" + modid + "/lang/en_US.lang"));
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(new File("."), args[0], !Arrays.asList(args).contains("--no-bukkit"));
        final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        Thread reader = new Thread() {
            @Override
            public void run() {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                try {
                    for (String l; (l = in.readLine()) != null; ) lines.add(l);
                } catch (Exception e) {
                    System.out.println("console: " + e);
                }
                lines.add("stop");
            }
        };
        reader.setDaemon(true);
        reader.start();
        host.start();
        long next = System.currentTimeMillis(), pausedUntil = 0;
        while (host.running) {
            host.tick();
            next += 50;
            for (long now; host.running && (now = System.currentTimeMillis()) < next; ) {
                String line = now < pausedUntil ? null : lines.poll(next - now, TimeUnit.MILLISECONDS);
                if (line != null) {
                    System.out.println("> " + line);
                    if (line.startsWith("wait ")) {
                        pausedUntil = System.currentTimeMillis() + Long.parseLong(line.substring(5).trim());
                    } else {
                        try {
                            host.run(line);
                        } catch (Exception e) {
                            System.out.println("console: " + e);
                        }
                    }
                }
                // one console line a tick, so that each sees what the one before it sent
                Thread.sleep(Math.max(0, (line != null ? next : Math.min(next, pausedUntil)) - System.currentTimeMillis()));
            }
        }
    }

    /** Pre-init, init, (Bukkit with Essentials), server starting, server started. */
    public void start() throws Exception {
        call(new FMLPreInitializationEvent(new File(dir, "config")));
        // Forge also sends a post-init event after init, and a server-about-to-start event before
        // server starting; this host sends neither.
        call(new FMLInitializationEvent());
        Server bukkit = null;
        if (withBukkit) {
            bukkit = new Server();
            bukkit.getPluginManager().addPlugin(new Essentials(), "eco");
        }
        Bukkit.setServer(bukkit);
        call(new FMLServerStartingEvent(this));
        call(new FMLServerStartedEvent());
        running = true;
        System.out.println("server started" + (withBukkit ? " with Bukkit and Essentials" : " without Bukkit"));
    }

    /** Server stopping, then the players are logged out. */
    public void stop() throws Exception {
        // Forge also sends a server-stopped event once the server is down; this host sends none.
        call(new FMLServerStoppingEvent());
        for (EntityPlayerMP p : new ArrayList<EntityPlayerMP>(players())) logout(p.func_70005_c_());
        running = false;
        System.out.println("server stopped");
    }

    private void call(Object event) throws Exception {
        for (Method m : mod.getClass().getMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
                m.invoke(mod, event);
            }
        }
    }

    /** A server tick (START, then END), windows that may no longer stay open closed, a client tick. */
    public void tick() {
        // Nothing runs between START and END here, where a Minecraft server ticks its worlds and
        // their players between the two.
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        for (EntityPlayerMP p : new ArrayList<EntityPlayerMP>(players())) {
            if (p.openContainer != null && !p.openContainer.func_75145_c(p)) p.func_71053_j();
        }
        client.tick();
    }

    private List<EntityPlayerMP> players() {
        return func_71203_ab().field_72404_b;
    }

    public EntityPlayerMP player(String name) {
        EntityPlayerMP p = func_71203_ab().func_152612_a(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    public EntityPlayerMP login(String name) {
        EntityPlayerMP p = away.remove(name);
        if (p == null) p = new EntityPlayerMP(world, name,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        players().add(p);
        if (client.player == null) client.player = p;
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(p));
        System.out.println(name + " joined" + (client.player == p ? " (the local client)" : ""));
        return p;
    }

    public void logout(String name) {
        EntityPlayerMP p = player(name);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedOutEvent(p));
        players().remove(p);
        // Minecraft writes a leaving player to disk and builds a new entity at the next login;
        // this host keeps the same object.
        away.put(p.func_70005_c_(), p);
        p.func_71053_j();
        if (client.player == p) client.player = null;
        System.out.println(name + " left");
    }

    /** The player types a command line (with its slash). */
    public void command(EntityPlayerMP p, String line) {
        String[] words = line.substring(1).split(" ", -1);
        CommandBase c = commands.get(words[0]);
        // Minecraft answers the player in red chat for an unknown command or missing permission,
        // and catches command exceptions; this host only prints a line, and an exception goes to
        // the caller.
        if (c == null || !c.func_71519_b(p)) {
            System.out.println("[" + p.func_70005_c_() + "] unknown command or no permission: " + line);
        } else {
            c.func_71515_b(p, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** One console line. */
    public void run(String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "login": login(w[1]); return;
            case "logout": logout(w[1]); return;
            case "stop": stop(); return;
            case "give": give(w); return;
            case "inv": inv(player(w[1])); return;
            case "close": player(w[1]).func_71053_j(); return;
            case "click": {
                EntityPlayerMP p = player(w[1]);
                if (p.openContainer != null) p.openContainer.func_75144_a(Integer.parseInt(w[2]), 0, w.length > 3 ? 1 : 0, p);
                return;
            }
            case "send":
                LorveFen.network.fromClient(new PacketTrocaAcao(Integer.parseInt(w[2]),
                        w.length > 3 ? Long.parseLong(w[3]) : 0), player(w[1]));
                return;
            case "tab": {
                EntityPlayerMP p = player(w[1]);
                String[] words = line.substring(line.indexOf('/') + 1).split(" ", -1);
                CommandBase c = commands.get(words[0]);
                System.out.println(c == null ? "[]" : c.func_71516_a(p, Arrays.copyOfRange(words, 1, words.length)));
                return;
            }
            case "key": {
                int code = w[1].length() == 1 ? 0 : Keyboard.class.getField("KEY_" + w[1].toUpperCase()).getInt(null);
                if (client.currentScreen != null) client.currentScreen.keyTyped(code == 0 ? w[1].charAt(0) : 0, code);
                return;
            }
            case "mouse":
                if (client.currentScreen != null) client.currentScreen.mouseClicked(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                return;
            case "shot": shot(new File(w[1])); return;
            default:
        }
        if (w.length > 1 && w[1].startsWith("/")) {
            command(player(w[0]), line.trim().substring(w[0].length()).trim());
        } else if (!Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line)) {
            System.out.println("unknown console line: " + line);
        }
    }

    /** give NAME ITEM COUNT [TAG]: with TAG, the stack's NBT holds that key. */
    private void give(String[] w) {
        EntityPlayerMP p = player(w[1]);
        ItemStack s = new ItemStack(Item.named(w[2]), Integer.parseInt(w[3]), 0);
        if (w.length > 4) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.setTag(w[4], new NBTTagCompound());
            s.setTagCompound(tag);
        }
        if (!p.field_71071_by.func_70441_a(s)) p.func_71019_a(s, false);
    }

    private static void inv(EntityPlayerMP p) {
        System.out.println(p.func_70005_c_() + "'s inventory:" + slots(p.field_71071_by) + "  cursor: " + p.field_71071_by.cursor);
        if (p.openContainer == null) {
            System.out.println("  no window open");
            return;
        }
        StringBuilder sb = new StringBuilder("  window " + p.openContainer.getClass().getSimpleName() + ":");
        for (int i = 0; i < p.openContainer.field_75151_b.size(); i++) {
            Slot s = p.openContainer.field_75151_b.get(i);
            if (s.func_75216_d()) sb.append(" [").append(i).append("] ").append(s.func_75211_c());
        }
        System.out.println(sb);
    }

    private static String slots(IInventory inv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < inv.getSizeInventory(); i++) {
            if (inv.func_70301_a(i) != null) sb.append(" [").append(i).append("] ").append(inv.func_70301_a(i));
        }
        return sb.length() == 0 ? " empty" : sb.toString();
    }

    /** The open screen drawn into a PNG. */
    public void shot(File file) throws Exception {
        GuiScreen screen = client.currentScreen;
        BufferedImage img = new BufferedImage(427, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        GL11.target(g);
        FontRenderer.drawn.clear();
        if (screen != null) screen.drawScreen(0, 0);
        GL11.target(null);
        g.dispose();
        ImageIO.write(img, "png", file);
        System.out.println("wrote " + file + (screen == null ? " (no screen open)" : ""));
    }
}

/*
 * Bootstraps the trade mod through the FML lifecycle. preInit sets the config folder and opens a
 * network channel with two message types. init registers the GUI handler and two bus listeners,
 * serverStarting loads the trade config and registers the command, serverStarted opens the
 * command's permission to every player, and serverStopping clears the trade manager. The order
 * matters: configRoot and the channel are set in preInit, before ConfigTroca.carregar reads the
 * folder at server start and before any packet can be sent.
 */
package com.lorvefen;

import com.lorvefen.network.PacketTrocaAcao;
import com.lorvefen.network.PacketTrocaEstado;
import com.lorvefen.troca.CommandTrade;
import com.lorvefen.troca.ConfigTroca;
import com.lorvefen.troca.TrocaManager;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.network.NetworkCheckHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.util.Map;

/**
 * Mod de trocas entre jogadores (/trade).
 * Itens e dinheiro via Essentials.
 */
@Mod(modid = LorveFen.MODID, name = "Mod Trade", version = "1.0")
public class LorveFen {

    /**
     * One value serves as the mod id, the network channel name and the name of the config
     * subfolder.
     */
    public static final String MODID = "lorvefen";

    @Mod.Instance(MODID)
    public static LorveFen instance;

    /**
     * Stays null until preInit runs, so nothing may send packets before that event.
     */
    public static SimpleNetworkWrapper network;

    /**
     * Null until preInit, so getConfigRoot returns null if it is called earlier.
     */
    private static File configRoot;

    /** Pasta de config do LorveFen. */
    public static File getConfigRoot() {
        return configRoot;
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        configRoot = new File(event.getModConfigurationDirectory(), MODID);
        // Discriminators 0 and 1 must be the same on client and server. PacketTrocaAcao is handled
        // only on the server and PacketTrocaEstado only on the client, so changing an id breaks
        // talk with peers that use the old one.
        network = NetworkRegistry.INSTANCE.newSimpleChannel(MODID);
        network.registerMessage(PacketTrocaAcao.Handler.class, PacketTrocaAcao.class, 0, Side.SERVER);
        network.registerMessage(PacketTrocaEstado.Handler.class, PacketTrocaEstado.class, 1, Side.CLIENT);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new TradeGuiHandler());
        FMLCommonHandler.instance().bus().register(new ServerTaskQueue());
        // This is the same singleton that serverStopping clears.
        FMLCommonHandler.instance().bus().register(TrocaManager.getInstance());
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Runs on every server start, reading from the folder set in preInit.
        ConfigTroca.carregar(configRoot);
        event.registerServerCommand(new CommandTrade());
    }

    @Mod.EventHandler
    public void serverStarted(FMLServerStartedEvent event) {
        // jogador sem OP (nao-OP do Bukkit) tambem pode usar /trade
        PermissaoBukkit.liberarParaTodos(CommandTrade.class, "Usar /trade (troca entre jogadores)");
    }

    @Mod.EventHandler
    public void serverStopping(FMLServerStoppingEvent event) {
        TrocaManager.getInstance().limpar();
    }

    @NetworkCheckHandler
    public boolean checkModLists(Map<String, String> mods, Side side) {
        // Returning true lets a connection go ahead whatever mods or versions the other side
        // reports.
        return true; // aceita qualquer lista de mods do outro lado
    }
}

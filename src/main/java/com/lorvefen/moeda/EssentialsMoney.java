/*
 * Reads and changes a player's money in the Essentials economy through reflection alone, so the
 * mod still loads without Bukkit. Methods are looked up lazily and kept in static fields:
 * initReflection runs once to find getServer, getPluginManager, the console sender and
 * dispatchCommand, and getPlugin, getUser and getMoney are cached on first use. Balances come from
 * the Essentials user object, truncated to long. Withdrawals and credits run configured console
 * command templates, then read the balance again to check that it changed. If resolution fails,
 * every balance reads 0, disponivel returns false and no command is sent.
 */
package com.lorvefen.moeda;

import com.lorvefen.troca.ConfigTroca;

import java.lang.reflect.Method;
import java.math.BigDecimal;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Economia via Essentials, acessado por reflexao (sem Bukkit nao faz nada).
 * Le o saldo pelo usuario do Essentials; desconto/credito via comando de console.
 *
 * Saldo: Bukkit.getServer().getPluginManager().getPlugin("Essentials").getUser(nome).getMoney()
 * Add/remove: Bukkit.dispatchCommand(console, "comando {player} {amount}")
 */
public final class EssentialsMoney {

    /**
     * Read together with reflectOk: false/false means not tried yet, true/false means tried and
     * failed, and true/true means ready.
     */
    private static boolean reflectInit = false;
    private static boolean reflectOk = false;
    private static Method mGetServer;
    private static Method mGetPluginManager;
    /**
     * These three are taken from the runtime class of the first object seen and reused for every
     * later call.
     */
    private static Method mGetPlugin;
    private static Method mGetUser;
    private static Method mGetMoney;
    private static Method mDispatchCommand;
    private static Object consoleSender;

    private EssentialsMoney() {
    }

    /** Resolve uma unica vez os metodos do Bukkit usados aqui. */
    private static synchronized void initReflection() {
        if (reflectInit) {
            return;
        }
        // This is set before the attempt, so an exception below still counts as done; a failed
        // resolution is never retried for the life of the class.
        reflectInit = true;
        try {
            Class<?> bukkit = Class.forName("org.bukkit.Bukkit");
            mGetServer = bukkit.getMethod("getServer");
            // The server object is fetched here only to find getPluginManager on its runtime
            // class. Each lookup calls getServer again.
            Object server = mGetServer.invoke(null);
            mGetPluginManager = server.getClass().getMethod("getPluginManager");
            consoleSender = bukkit.getMethod("getConsoleSender").invoke(null);
            Class<?> senderClass = Class.forName("org.bukkit.command.CommandSender");
            mDispatchCommand = bukkit.getMethod("dispatchCommand", senderClass, String.class);
            reflectOk = true;
        } catch (Throwable t) {
            reflectOk = false;
            log("Bukkit/Essentials nao disponivel, troca so com itens: " + t);
        }
    }

    private static Object buscarUser(String nome) {
        initReflection();
        if (!reflectOk) {
            return null;
        }
        try {
            Object server = mGetServer.invoke(null);
            Object pm = mGetPluginManager.invoke(server);
            if (mGetPlugin == null) {
                mGetPlugin = pm.getClass().getMethod("getPlugin", String.class);
            }
            // A null plugin means Essentials is not loaded. Callers treat that the same as having
            // no economy.
            Object plugin = mGetPlugin.invoke(pm, "Essentials");
            if (plugin == null) {
                return null;
            }
            if (mGetUser == null) {
                mGetUser = plugin.getClass().getMethod("getUser", String.class);
            }
            return mGetUser.invoke(plugin, nome);
        } catch (Throwable t) {
            log("erro acessando Essentials: " + t);
            return null;
        }
    }

    /** true se a economia esta acessivel (Essentials presente). */
    public static boolean disponivel(EntityPlayer player) {
        // True only when Bukkit resolved, Essentials is loaded and getUser gave a non-null user
        // for the string that func_70005_c_ returns.
        return buscarUser(player.func_70005_c_()) != null;
    }

    /** Saldo do jogador (0 se a economia nao estiver disponivel). */
    public static long saldo(EntityPlayer player) {
        Object user = buscarUser(player.func_70005_c_());
        if (user == null) {
            return 0L;
        }
        try {
            if (mGetMoney == null) {
                mGetMoney = user.getClass().getMethod("getMoney");
            }
            Object saldo = mGetMoney.invoke(user);
            // longValue drops the fraction, so a balance of 12.75 reads as 12.
            if (saldo instanceof BigDecimal) {
                return ((BigDecimal) saldo).longValue();
            }
            // A null or non-numeric result counts as a balance of zero.
            if (!(saldo instanceof Number)) {
                return 0L;
            }
            return ((Number) saldo).longValue();
        } catch (Throwable t) {
            log("erro lendo saldo: " + t);
            return 0L;
        }
    }

    /** Tira 'valor' do jogador. Retorna true se conseguiu (saldo confirmado). */
    public static boolean retirar(EntityPlayerMP player, long valor) {
        // A zero or negative amount succeeds without touching the economy.
        if (valor <= 0) {
            return true;
        }
        long antes = saldo(player);
        // This pre-check avoids sending a command that would overdraw. With a balance of 50 and
        // valor 80, it returns false and runs no command.
        if (antes < valor) {
            return false;
        }
        executar(ConfigTroca.comandoRetirar(), player.func_70005_c_(), valor);
        long depois = saldo(player);
        // Success means the balance dropped by at least valor. With antes 100 and valor 30, depois
        // must be 70 or less.
        if (depois <= antes - valor) {
            return true;
        }
        // a retirada nao confirmou: devolve o que saiu parcialmente
        if (depois < antes) {
            executar(ConfigTroca.comandoDar(), player.func_70005_c_(), antes - depois);
        }
        log("retirada de " + valor + " de " + player.func_70005_c_() + " nao confirmou (saldo " + antes + " -> " + depois + ")");
        return false;
    }

    /** Da 'valor' ao jogador. Loga se o saldo nao confirmar o credito. */
    public static void dar(EntityPlayerMP player, long valor) {
        if (valor <= 0) {
            return;
        }
        long antes = saldo(player);
        executar(ConfigTroca.comandoDar(), player.func_70005_c_(), valor);
        long depois = saldo(player);
        // It only logs: there is no retry, and the caller gets no signal. With antes 40, valor 10
        // and depois 45, the credit is logged as unconfirmed.
        if (depois < antes + valor) {
            log("ATENCAO: credito de " + valor + " para " + player.func_70005_c_() + " nao confirmou (saldo " + antes + " -> " + depois + ")");
        }
    }

    private static void executar(String modelo, String nome, long valor) {
        initReflection();
        if (!reflectOk) {
            return;
        }
        // Fills the {player} and {amount} placeholders and strips one leading slash. For example,
        // "/cmd {player} {amount}" with amount 25 becomes "cmd <name> 25".
        String cmd = modelo.replace("{player}", nome).replace("{amount}", String.valueOf(valor)).trim();
        if (cmd.startsWith("/")) {
            cmd = cmd.substring(1);
        }
        try {
            // dispatchCommand is static, so the target is null and the command runs as the
            // console. Failures are only logged, so retirar and dar detect them by reading the
            // balance again.
            mDispatchCommand.invoke(null, consoleSender, cmd);
        } catch (Throwable t) {
            log("erro executando '" + cmd + "': " + t);
        }
    }

    private static void log(String msg) {
        System.out.println("[LorveFen/Essentials] " + msg);
    }
}

package com.lorvefen;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Host;

/** Sobe o LorveFen no host de teste, com Alice (o cliente local) e Bob, e fala com ele como o console. */
public abstract class TrocaTeste {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    protected Host host;
    protected EntityPlayerMP alice, bob;

    /** trade.cfg sem espera de entrada nem de confirmacao, mais as linhas dadas. */
    protected void iniciar(String... cfg) throws Exception {
        // Written before start so the mod reads these values, not its defaults.
        File dir = new File(pasta.getRoot(), "config/lorvefen");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "trade.cfg"))) {
            // Zero waits come first; later lines may set the same keys again, as
            // esperaConfirmarMs=300 does.
            w.write("esperaEntradaSegundos=0\nesperaConfirmarMs=0\n" + String.join("\n", cfg) + "\n");
        }
        host = new Host(pasta.getRoot(), "com.lorvefen.LorveFen", true);
        host.start();
        alice = host.login("Alice");
        bob = host.login("Bob");
    }

    @After
    public void parar() throws Exception {
        // A test that stopped the host itself is not stopped twice.
        if (host != null && host.running) host.stop();
    }

    /** Cada linha do console, seguida de um tick. */
    protected void linha(String... linhas) throws Exception {
        for (String l : linhas) {
            // The tick after each line runs work queued for the server before the next line.
            host.run(l);
            host.tick();
        }
    }

    protected void emTroca() throws Exception {
        linha("Alice /trade Bob", "Bob /trade aceitar");
    }

    protected static String ultima(EntityPlayerMP p) {
        // Empty when nothing was said, so contains checks fail rather than throw.
        return p.chat.isEmpty() ? "" : p.chat.get(p.chat.size() - 1);
    }

    /** Quantos itens com esse nome o jogador tem no inventario. */
    protected static int conta(EntityPlayerMP p, String item) {
        int n = 0;
        // Only the 36 inventory slots are counted, not the cursor, the offers or dropped items.
        for (int i = 0; i < 36; i++) {
            ItemStack s = p.field_71071_by.func_70301_a(i);
            if (s != null && s.toString().contains(item)) n += s.field_77994_a;
        }
        return n;
    }

    /** O que o trocas.log tem ate agora. */
    protected static String trocasLog() throws Exception {
        return new String(Files.readAllBytes(new File(LorveFen.getConfigRoot(), "trocas.log").toPath()), "UTF-8");
    }
}

/*
 * Runs /trade end to end on the server: invitations and their errors, the shared window, what may
 * enter an offer, locking, confirming and the swap. It also covers the config file the mod writes
 * and the cleanup on logout and shutdown. As these tests click them, container slots 51 and 52
 * hold the stacks just given, 0 and 1 are the clicker's own offer, and 12 lies outside it.
 */
package com.lorvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvefen.troca.ConfigTroca;
import com.lorvefen.troca.ContainerTroca;
import com.lorvefen.troca.TrocaManager;
import com.lorvefen.troca.TrocaSessao;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.command.CommandBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import org.junit.Test;

import standin.Host;

/** /trade no servidor: convites, janela, ofertas e a troca inteira. */
public class ServidorTest extends TrocaTeste {

    /**
     * The session as seen from Alice; null once her trade has ended.
     */
    private TrocaSessao sessao() {
        return TrocaManager.getInstance().sessaoDe(alice.func_110124_au());
    }

    @Test
    public void inicioGravaOsPadroesLeDeVoltaEAParadaEncerraAsTrocas() throws Exception {
        // Started without iniciar, so no trade.cfg exists yet; starting writes one holding the
        // defaults.
        host = new Host(pasta.getRoot(), "com.lorvefen.LorveFen", true);
        host.start();
        File cfg = new File(pasta.getRoot(), "config/lorvefen/trade.cfg");
        String texto = new String(Files.readAllBytes(cfg.toPath()), "ISO-8859-1");
        assertTrue(texto.contains("conviteSegundos=30") && texto.contains("esperaEntradaSegundos=60"));
        assertNotNull(host.commands.get("trade"));
        host.stop();

        // Appending a wait of 0 lets Alice and Bob, who just logged in, trade right away after the
        // restart.
        try (FileWriter w = new FileWriter(cfg, true)) {
            w.write("esperaEntradaSegundos=0\n");
        }
        host = new Host(pasta.getRoot(), "com.lorvefen.LorveFen", true);
        host.start();
        alice = host.login("Alice");
        bob = host.login("Bob");
        emTroca();
        linha("give Alice minecraft:diamond 5", "click Alice 51 shift");
        assertEquals(0, conta(alice, "diamond"));
        // Stopping the host while a trade is open returns Alice's 5 diamonds and tells Bob why.
        host.stop();
        assertEquals(5, conta(alice, "diamond"));
        assertTrue(ultima(bob).contains("o servidor foi desligado"));
    }

    @Test
    public void conviteChegaComAceitarERecusarClicaveis() throws Exception {
        iniciar();
        linha("Alice /trade Bob");
        assertTrue(ultima(bob).startsWith("Alice quer trocar com voce"));
        assertTrue(ultima(bob).contains("(/trade aceitar)") && ultima(bob).contains("(/trade recusar)"));
        assertTrue(ultima(alice).contains("enviado para Bob"));
    }

    @Test
    public void convitesRecusadosPorErro() throws Exception {
        iniciar();
        // Names match regardless of case, so inviting alice is inviting oneself.
        linha("Alice /trade alice");
        assertTrue(ultima(alice).contains("consigo mesmo"));
        linha("Alice /trade Carl");
        assertTrue(ultima(alice).contains("Carl nao esta online"));
        linha("Alice /trade Bob", "Alice /trade Bob");
        assertTrue(ultima(alice).contains("Bob ja tem um convite"));
        // Once Bob accepts, Carl inviting Alice is refused because she is busy, and Alice inviting
        // Carl is refused for the same reason on her side.
        linha("Bob /trade aceitar", "login Carl", "Carl /trade Alice");
        assertTrue(ultima(host.player("Carl")).contains("Alice ja esta em uma troca"));
        linha("Alice /trade Carl");
        assertTrue(ultima(alice).contains("Voce ja esta em uma troca"));
    }

    @Test
    public void quemAcabouDeEntrarEspera() throws Exception {
        iniciar();
        // The appended 60 s entry wait applies once ConfigTroca reloads; Carl, just logged in, can
        // neither be invited nor invite, yet Bob can still be invited.
        try (FileWriter w = new FileWriter(new File(LorveFen.getConfigRoot(), "trade.cfg"), true)) {
            w.write("esperaEntradaSegundos=60\n");
        }
        ConfigTroca.carregar(LorveFen.getConfigRoot());
        linha("login Carl", "Alice /trade Carl");
        assertTrue(ultima(alice).contains("Carl acabou de entrar; espere 60 s"));
        linha("Carl /trade Alice");
        assertTrue(ultima(host.player("Carl")).contains("Espere 60 s"));
        linha("Alice /trade Bob");
        assertTrue(ultima(alice).contains("enviado para Bob"));
    }

    @Test
    public void doisQueSeConvidamJaComecamATroca() throws Exception {
        iniciar();
        // Invitations crossing in both directions open the trade without an accept.
        linha("Alice /trade Bob", "Bob /trade Alice");
        assertTrue(alice.openContainer instanceof ContainerTroca);
        assertTrue(bob.openContainer instanceof ContainerTroca);
    }

    @Test
    public void aceitarAbreAJanelaNosDoisERecusarAvisaOsDois() throws Exception {
        iniciar();
        emTroca();
        assertTrue(alice.openContainer instanceof ContainerTroca);
        assertTrue(bob.openContainer instanceof ContainerTroca);
        // Carl first invites a Dave not yet online; after Dave logs in and refuses, both are told,
        // and the refused invite can no longer be accepted.
        linha("login Carl", "Carl /trade Dave", "login Dave", "Carl /trade Dave", "Dave /trade recusar");
        assertTrue(ultima(host.player("Carl")).contains("Dave recusou a sua troca"));
        assertTrue(ultima(host.player("Dave")).contains("Voce recusou a troca com Carl"));
        linha("Dave /trade aceitar");
        assertTrue(ultima(host.player("Dave")).contains("nao tem convite"));
    }

    @Test
    public void cancelarDevolveAsOfertasOuRetiraOConvite() throws Exception {
        iniciar();
        emTroca();
        linha("give Alice minecraft:diamond 5", "give Bob minecraft:apple 2", "click Alice 51 shift", "click Bob 51 shift");
        assertEquals(0, conta(alice, "diamond") + conta(bob, "apple"));
        // Cancelling an open trade gives each player back their own offer and closes both windows.
        linha("Alice /trade cancelar");
        assertEquals(5, conta(alice, "diamond"));
        assertEquals(2, conta(bob, "apple"));
        assertNull(alice.openContainer);
        assertNull(bob.openContainer);
        assertTrue(ultima(bob).contains("Alice fechou a troca"));

        // With only a pending invitation, cancelling withdraws it so Bob has nothing to accept; a
        // third cancel finds nothing.
        linha("Alice /trade Bob", "Alice /trade cancelar");
        assertTrue(ultima(alice).contains("Convite de troca cancelado"));
        linha("Bob /trade aceitar");
        assertTrue(ultima(bob).contains("nao tem convite"));
        linha("Alice /trade cancelar");
        assertTrue(ultima(alice).contains("Nada para cancelar"));
    }

    @Test
    public void tabCompletaNomesESubcomandos() throws Exception {
        iniciar();
        CommandBase trade = host.commands.get("trade");
        // An empty prefix lists online players and then the three subcommands; b matches Bob
        // regardless of case; a second argument gets null.
        assertEquals(Arrays.asList("Alice", "Bob", "aceitar", "recusar", "cancelar"), trade.func_71516_a(alice, new String[] {""}));
        assertEquals(Arrays.asList("Bob"), trade.func_71516_a(alice, new String[] {"b"}));
        assertNull(trade.func_71516_a(alice, new String[] {"Bob", ""}));
    }

    @Test
    public void quemSaiLevaAPropriaOfertaEConviteExpira() throws Exception {
        iniciar("conviteSegundos=1");
        emTroca();
        // Bob logging out takes his 2 apples back from the offer and closes Alice's window.
        linha("give Bob minecraft:apple 2", "click Bob 51 shift", "logout Bob");
        assertEquals(2, conta(bob, "apple"));
        assertTrue(ultima(alice).contains("Bob saiu do servidor"));
        assertNull(alice.openContainer);

        linha("login Carl", "Alice /trade Carl");
        // Waiting out the 1 s of conviteSegundos and then ticking lets the expiry run on the
        // server tick.
        Thread.sleep(1000);
        for (int i = 0; i < 20; i++) host.tick();
        assertTrue(ultima(alice).contains("O convite de troca para Carl expirou"));
    }

    @Test
    public void itensVaoSoParaAPropriaOferta() throws Exception {
        iniciar();
        emTroca();
        // Alice picks up the diamonds with a plain click and tries to drop them on slot 12; Bob's
        // offer stays empty and they stay on her cursor.
        linha("give Alice minecraft:diamond 5", "click Alice 51", "click Alice 12");
        assertNull(sessao().ofertaDe(bob.func_110124_au()).func_70301_a(0));
        assertNotNull(alice.field_71071_by.cursor);
        // Dropping them into slot 0 and shift-clicking 3 more makes one stack of 8, and
        // shift-clicking slot 0 returns all 8.
        linha("click Alice 0", "give Alice minecraft:diamond 3", "click Alice 51 shift");
        assertEquals("8x minecraft:diamond", sessao().ofertaDe(alice.func_110124_au()).func_70301_a(0).toString());
        assertEquals(0, conta(alice, "diamond"));
        linha("click Alice 0 shift");
        assertEquals(8, conta(alice, "diamond"));
    }

    @Test
    public void itemMarcadoEmQualquerProfundidadeNaoEntra() throws Exception {
        iniciar();
        emTroca();
        // The NaoTrocavel mark sits in a compound inside the Lore list inside display; neither a
        // shift-click nor placing from the cursor lets the sword into the offer.
        NBTTagCompound marca = new NBTTagCompound();
        marca.setTag("NaoTrocavel", new NBTTagCompound());
        NBTTagList lista = new NBTTagList();
        lista.appendTag(marca);
        NBTTagCompound display = new NBTTagCompound();
        display.setTag("Lore", lista);
        NBTTagCompound tag = new NBTTagCompound();
        tag.setTag("display", display);
        ItemStack espada = new ItemStack(Item.named("minecraft:iron_sword"), 1, 0);
        espada.setTagCompound(tag);
        alice.field_71071_by.func_70441_a(espada);
        linha("click Alice 51 shift", "click Alice 51", "click Alice 0");
        assertTrue(sessao().ofertaDe(alice.func_110124_au()).vazio());
        assertTrue(alice.field_71071_by.cursor.func_77973_b() == espada.func_77973_b());
    }

    @Test
    public void ofertaTravadaNaoMudaEQualquerMudancaDestravaOsDois() throws Exception {
        iniciar();
        emTroca();
        linha("give Alice minecraft:diamond 5", "give Alice minecraft:stone 1", "click Alice 51 shift", "send Alice 0");
        // While locked, picking up, shift-clicking out and shift-clicking in are all ignored: the
        // offer keeps 5 diamonds, slot 1 stays empty and the lock holds.
        linha("click Alice 0", "click Alice 0 shift", "click Alice 52 shift");
        assertEquals(5, sessao().ofertaDe(alice.func_110124_au()).func_70301_a(0).field_77994_a);
        assertNull(sessao().ofertaDe(alice.func_110124_au()).func_70301_a(1));
        assertTrue(sessao().travado(alice.func_110124_au()));

        // A change to Bob's offer undoes Alice's lock; Bob unlocking below undoes both locks.
        linha("give Bob minecraft:apple 1", "click Bob 51 shift");
        assertFalse(sessao().travado(alice.func_110124_au()));
        linha("send Alice 0", "send Bob 0", "send Bob 1");
        assertFalse(sessao().travado(alice.func_110124_au()));
        assertFalse(sessao().travado(bob.func_110124_au()));

        // Bob's offer holds 1 + 9 = 10 apples; 2240 stone fill 35 slots and 60 apples the last, so
        // shift-clicking the offer moves only 4 to reach 64 and leaves 6, a partial change that
        // still unlocks Alice.
        linha("give Bob minecraft:apple 9", "click Bob 51 shift", "give Bob minecraft:stone 2240", "give Bob minecraft:apple 60");
        linha("send Alice 0", "click Bob 0 shift");
        assertEquals(6, sessao().ofertaDe(bob.func_110124_au()).func_70301_a(0).field_77994_a);
        assertFalse(sessao().travado(alice.func_110124_au()));
    }

    @Test
    public void ambosTravamEsperamEConfirmamEOsItensTrocamDeMao() throws Exception {
        iniciar("esperaConfirmarMs=300");
        emTroca();
        linha("give Alice minecraft:diamond 5", "click Alice 51 shift", "give Bob minecraft:apple 2", "click Bob 51 shift");
        // 2304 stone is 36 x 64, a full inventory, so the diamonds Bob receives are dropped; the
        // first confirms come before the 300 ms wait and leave the session open, and the later
        // ones finish the swap.
        linha("give Bob minecraft:stone 2304", "send Alice 0", "send Bob 0", "send Alice 2", "send Bob 2");
        assertNotNull(sessao());
        Thread.sleep(300);
        linha("send Alice 2", "send Bob 2");
        assertNull(sessao());
        assertEquals(2, conta(alice, "apple"));
        assertEquals("[5x minecraft:diamond]", bob.dropped.toString());
        assertTrue(ultima(alice).contains("Troca com Bob concluida") && ultima(bob).contains("Troca com Alice concluida"));
        assertNull(alice.openContainer);
        assertNull(bob.openContainer);
        assertTrue(trocasLog().contains("Alice -> Bob: 5x minecraft:diamond:0 | Bob -> Alice: 2x minecraft:apple:0"));
    }
}

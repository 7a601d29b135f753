/*
 * Checks money offers paid through Essentials and the Bukkit node of /trade, reading balances back
 * from Essentials. As these tests use them, "send X 0" locks an offer, "send X 2" confirms it and
 * "send X 4 n" offers n money.
 */
package com.lorvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorvefen.troca.CommandTrade;
import com.lorvefen.troca.TrocaCliente;
import com.lorvefen.troca.TrocaManager;

import essentials.Essentials;


import org.bukkit.Bukkit;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.junit.Test;

/** Dinheiro pelo Essentials e a permissao do /trade no Bukkit. */
public class DinheiroTest extends TrocaTeste {

    private long saldo(String nome) {
        return ((Essentials) Bukkit.getPluginManager().getPlugin("Essentials")).getUser(nome).getMoney().longValue();
    }

    private void travarEConfirmar() throws Exception {
        linha("send Alice 0", "send Bob 0", "send Alice 2", "send Bob 2");
    }

    @Test
    public void permissaoDoTradeLiberadaParaTodos() throws Exception {
        iniciar();
        // The node carries CommandTrade's class name and starts at TRUE; liberarParaTodos must
        // reset that same Permission object from OP back to TRUE.
        Permission no = Bukkit.getPluginManager().getPermission(CommandTrade.class.getName());
        assertEquals(PermissionDefault.TRUE, no.getDefault());
        no.setDefault(PermissionDefault.OP);
        PermissaoBukkit.liberarParaTodos(CommandTrade.class, "Usar /trade");
        assertSame(no, Bukkit.getPluginManager().getPermission(CommandTrade.class.getName()));
        assertEquals(PermissionDefault.TRUE, no.getDefault());
    }

    @Test
    public void ofertaDeDinheiroFicaEntreZeroESaldoEDestravaOsDois() throws Exception {
        iniciar();
        linha("eco give Alice 100", "eco give Bob 50");
        emTroca();
        // Alice holds 100, so an offer of 500 comes back clamped to 100; below, an offer of -5 is
        // raised to 0.
        linha("send Alice 4 500");
        assertEquals(100, TrocaCliente.dinheiroMeu);
        // Alice locks, then Bob's change to his money offer undoes her lock.
        linha("send Alice 0", "send Bob 4 20");
        assertEquals(20, TrocaCliente.dinheiroDele);
        assertFalse(TrocaCliente.travMeu);
        linha("send Alice 4 -5");
        assertEquals(0, TrocaCliente.dinheiroMeu);
    }

    @Test
    public void trocaConcluidaMoveODinheiroComATaxa() throws Exception {
        iniciar("taxa=5");
        linha("eco give Alice 100", "eco give Bob 50");
        emTroca();
        // With a fee of 5 each side pays its offer plus the fee: Alice 100 - 35 + 10 = 75, Bob 50
        // - 15 + 30 = 65.
        linha("send Alice 4 30", "send Bob 4 10");
        travarEConfirmar();
        assertEquals(100 - 35 + 10, saldo("Alice"));
        assertEquals(50 - 15 + 30, saldo("Bob"));
        assertTrue(trocasLog().contains("Alice -> Bob: 30 $ | Bob -> Alice: 10 $ | taxa 5 cada"));
    }

    @Test
    public void saldoQueNaoCobreCancelaSemMexerEmNada() throws Exception {
        iniciar("taxa=5");
        linha("eco give Alice 100", "eco give Bob 5");
        emTroca();
        // Alice now holds 50, short of 80 plus the 5 fee, so confirming ends the session with
        // nothing moved and her 4 diamonds back.
        linha("give Alice minecraft:diamond 4", "click Alice 51 shift", "send Alice 4 80", "eco take Alice 50");
        travarEConfirmar();
        assertNull(TrocaManager.getInstance().sessaoDe(alice.func_110124_au()));
        assertTrue(ultima(bob).contains("Alice nao tem saldo"));
        assertEquals(50, saldo("Alice"));
        assertEquals(5, saldo("Bob"));
        assertEquals(4, conta(alice, "diamond"));

        // Bob drops to 4, below the fee alone, so even a trade with no offers fails on his side.
        linha("eco take Bob 1");
        emTroca();
        travarEConfirmar();
        assertTrue(ultima(alice).contains("Bob nao tem saldo"));
        assertEquals(50, saldo("Alice"));
    }

    @Test
    public void retiradaQueNaoConfirmaEDevolvida() throws Exception {
        // The withdraw command takes only 1 of the 30 offered; the trade fails as if Alice lacked
        // money and her balance ends at 100.
        iniciar("comandoRetirar=eco take {player} 1");
        linha("eco give Alice 100");
        emTroca();
        linha("send Alice 4 30");
        travarEConfirmar();
        assertTrue(ultima(bob).contains("Alice nao tem saldo"));
        assertEquals(100, saldo("Alice"));
        assertEquals(0, saldo("Bob"));
    }
}

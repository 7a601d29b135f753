/*
 * Drives Alice's trade window through console key and mouse lines, then checks the texts it draws,
 * its buttons and the offer state that TrocaCliente holds. Buttons are found by label and clicked
 * just inside their corner. The money field is clicked at its fixed place on a 427x240 screen.
 */
package com.lorvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvefen.troca.GuiTroca;
import com.lorvefen.troca.TrocaCliente;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

import org.junit.Test;

/** A janela de troca do cliente local (Alice). */
public class JanelaTest extends TrocaTeste {

    /** Desenha a tela num PNG e devolve os textos desenhados. */
    private List<String> tela() throws Exception {
        File png = new File(pasta.getRoot(), "tela.png");
        host.shot(png);
        assertTrue(png.length() > 0);
        return FontRenderer.drawn;
    }

    /**
     * Reads GuiScreen's private button list from the current screen by reflection and returns the
     * first button whose label matches, or null when none does.
     */
    private GuiButton botao(String texto) throws Exception {
        Field f = GuiScreen.class.getDeclaredField("field_146292_n");
        f.setAccessible(true);
        for (Object b : (List<?>) f.get(host.client.currentScreen)) {
            if (((GuiButton) b).field_146126_j.equals(texto)) return (GuiButton) b;
        }
        return null;
    }

    private void clicar(String texto) throws Exception {
        GuiButton b = botao(texto);
        linha("mouse " + (b.x + 1) + " " + (b.y + 1));
    }

    /** O campo de dinheiro fica 20,87 dentro da janela de 176x212, centrada na tela de 427x240. */
    private void clicarNoCampo() throws Exception {
        // (427 - 176) / 2 + 25 = 150 and (240 - 212) / 2 + 90 = 104, a few pixels inside the
        // field's corner at 20,87.
        linha("mouse " + ((427 - 176) / 2 + 25) + " " + ((240 - 212) / 2 + 90));
    }

    @Test
    public void janelaAbreComNomeTaxaSaldoEStatus() throws Exception {
        iniciar("taxa=5");
        linha("eco give Alice 100");
        emTroca();
        assertTrue(host.client.currentScreen instanceof GuiTroca);
        List<String> textos = tela();
        assertTrue(textos.contains("Troca com Bob"));
        assertTrue(textos.contains("Taxa $5"));
        assertTrue(textos.contains("Saldo $100"));
        assertTrue(textos.contains("Monte a oferta"));
        // Alice locks, so the status waits on Bob; after she unlocks and Bob locks, it asks her to
        // lock.
        linha("send Alice 0");
        assertTrue(tela().contains("Bob nao travou"));
        linha("send Alice 1", "send Bob 0");
        assertTrue(tela().contains("Trave a oferta"));
    }

    @Test
    public void campoSoAceitaDigitosEMandaOValorQueVoltaLimitado() throws Exception {
        iniciar();
        linha("eco give Alice 100");
        emTroca();
        clicarNoCampo();
        // After BACK, 5, a refused 'x' and two 0s the field reads 500; RETURN sends it and the
        // value comes back clamped to Alice's 100.
        linha("key BACK", "key 5");
        host.client.currentScreen.keyTyped('x', 45);
        linha("key 0", "key 0", "key RETURN");
        assertEquals(100, TrocaCliente.dinheiroMeu);
        assertTrue(tela().contains("100"));
        clicarNoCampo();
        // BACK turns 100 into 10 and TAB sends it; below, BACK leaves 1 and a click outside the
        // field sends that.
        linha("key BACK", "key TAB");
        assertEquals(10, TrocaCliente.dinheiroMeu);
        clicarNoCampo();
        linha("key BACK", "mouse 1 1");
        assertEquals(1, TrocaCliente.dinheiroMeu);
    }

    @Test
    public void botoesTravarConfirmarECancelar() throws Exception {
        iniciar();
        emTroca();
        // field_146124_l of Confirmar stays false until both offers are locked, and again once
        // Alice has confirmed; locking relabels Travar as Destravar.
        assertFalse(botao("Confirmar").field_146124_l);
        clicar("Travar");
        assertTrue(TrocaCliente.travMeu);
        assertNotNull(botao("Destravar"));
        assertFalse(botao("Confirmar").field_146124_l);
        linha("send Bob 0");
        assertTrue(botao("Confirmar").field_146124_l);
        clicar("Confirmar");
        assertTrue(TrocaCliente.confMeu);
        assertFalse(botao("Confirmar").field_146124_l);
        assertTrue(tela().contains("Aguardando Bob"));
        // Cancelar closes both windows and tells Bob.
        clicar("Cancelar");
        assertNull(host.client.currentScreen);
        assertNull(bob.openContainer);
        assertTrue(ultima(bob).contains("Alice fechou a troca"));
    }

    @Test
    public void confirmarEsperaOTempoDepoisDeTravar() throws Exception {
        // With a 5000 ms wait after locking, Confirmar stays off while the status shows the wait.
        iniciar("esperaConfirmarMs=5000");
        emTroca();
        linha("send Alice 0", "send Bob 0", "send Bob 2");
        assertFalse(botao("Confirmar").field_146124_l);
        assertTrue(tela().contains("Aguarde 5 s"));
    }

    @Test
    public void escapeSaiDoCampoEDepoisFechaATroca() throws Exception {
        iniciar();
        emTroca();
        clicarNoCampo();
        // The first ESCAPE only leaves the focused field; the second closes the trade on both
        // sides.
        linha("key ESCAPE");
        assertTrue(host.client.currentScreen instanceof GuiTroca);
        assertNotNull(alice.openContainer);
        linha("key ESCAPE");
        assertNull(host.client.currentScreen);
        assertNull(alice.openContainer);
        assertFalse(TrocaCliente.ativo);
        assertTrue(ultima(bob).contains("Alice fechou a troca"));
    }
}

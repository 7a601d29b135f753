/*
 * Client-side trade window that draws both offer columns, the inventory, a money field and three
 * buttons, reading every trade value from the static fields of TrocaCliente. Each player action
 * goes to the server as a PacketTrocaAcao. The container is built with a null session, so its
 * slots also take the lock state from TrocaCliente. On each tick the window relabels the lock
 * button, enables confirm, locks the money field and resets it to the server's value when it is
 * not focused. Closing the window clears TrocaCliente.
 */
package com.lorvefen.troca;

import com.lorvefen.LorveFen;
import com.lorvefen.network.PacketTrocaAcao;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.util.StatCollector;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * Janela única da troca: duas colunas de 12 slots, o seu campo de dinheiro e o outro só exibindo.
 */
public class GuiTroca extends GuiContainer {

    /**
     * Colours are ARGB ints; the two veil colours have low alpha so the locked items stay visible
     * under them.
     */
    private static final int C_BG = 0xF0060B18;
    private static final int C_BORDER = 0xFFB8860B;
    private static final int C_SLOT = 0xFF1A2438;
    private static final int C_SLOT_IN = 0xFF0B1220;
    private static final int C_GOLD = 0xFFD4A030;
    private static final int C_GOLD_LT = 0xFFFFD060;
    private static final int C_WHITE = 0xFFFFFFFF;
    private static final int C_TRAVADO = 0x6600C050;
    private static final int C_CONF = 0x44FFD060;

    private GuiTextField campoDinheiro;
    private GuiButton btTravar;
    private GuiButton btConfirmar;
    private GuiButton btCancelar;
    /** Último valor realmente mandado; só manda de novo quando o campo muda. */
    private long dinheiroEnviado = -1;

    /**
     * Both offer inventories here are plain local ones sized by InventarioOferta.SLOTS. The null
     * session makes ContainerTroca read the lock from TrocaCliente.travadoMeu, which also requires
     * ativo.
     */
    public GuiTroca(InventoryPlayer inv) {
        super(new ContainerTroca(inv,
                new InventoryBasic("Oferta", false, InventarioOferta.SLOTS),
                new InventoryBasic("Oferta", false, InventarioOferta.SLOTS), null));
        this.field_146999_f = 176;
        this.field_147000_g = 212;
    }

    /**
     * Prefixes the key with "lorvefen." and fills the arguments into the translated text, so
     * t("taxa", "$5") looks up lorvefen.taxa with "$5" as its argument.
     */
    private static String t(String chave, Object... args) {
        return StatCollector.func_74837_a("lorvefen." + chave, args);
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Key repeat lets a held Backspace keep deleting in the money field; it is switched off
        // again when the window closes.
        Keyboard.enableRepeatEvents(true);
        // Init can run more than once, for example on a resize, so the list is cleared before the
        // buttons are rebuilt at the new window position.
        this.field_146292_n.clear();

        // The three 52-wide buttons start at x 8, 62 and 116, leaving 2 px gaps; the last one ends
        // at 168, which is 8 px from the right edge.
        int y = this.field_147009_r + 104;
        this.btTravar = new GuiButton(1, this.field_147003_i + 8, y, 52, 16, t("travar"));
        this.btConfirmar = new GuiButton(2, this.field_147003_i + 62, y, 52, 16, t("confirmar"));
        this.btCancelar = new GuiButton(3, this.field_147003_i + 116, y, 52, 16, t("cancelar"));
        this.field_146292_n.add(btTravar);
        this.field_146292_n.add(btConfirmar);
        this.field_146292_n.add(btCancelar);

        // The field sits right of the currency symbol drawn at x 8, and its 12-character limit
        // keeps any digit-only value within a long.
        campoDinheiro = new GuiTextField(field_146289_q, field_147003_i + 20, field_147009_r + 87, 62, 11);
        campoDinheiro.func_146203_f(12);
        campoDinheiro.func_146185_a(true);
        campoDinheiro.func_146193_g(0xFFFFFF);
        // Starting from dinheiroMeu makes a reopened window show the amount the server already
        // holds.
        campoDinheiro.func_146180_a(String.valueOf(TrocaCliente.dinheiroMeu));
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
        Keyboard.enableRepeatEvents(false);
        // limpar sets ativo to false, so a stale lock no longer blocks the offer slots.
        TrocaCliente.limpar();
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        campoDinheiro.func_146178_a();

        boolean trav = TrocaCliente.travMeu;
        btTravar.field_146126_j = t(trav ? "destravar" : "travar");
        // Confirm needs both sides locked, the countdown begun at the last atualizar run out, and
        // no confirmation yet from this player.
        btConfirmar.field_146124_l = TrocaCliente.travMeu && TrocaCliente.travDele
                && TrocaCliente.segundosParaConfirmar() == 0 && !TrocaCliente.confMeu;

        // Focus is dropped whenever the field becomes read-only, so keystrokes fall back to the
        // normal window handling.
        boolean editavel = !trav && TrocaCliente.moedaOk;
        campoDinheiro.func_146184_c(editavel);
        if (!editavel) {
            campoDinheiro.func_146195_b(false);
        }
        // "Voltar" do servidor (recusou valor alto etc.): alinha o campo.
        if (!campoDinheiro.func_146206_l() && parse(campoDinheiro.func_146179_b()) != TrocaCliente.dinheiroMeu) {
            campoDinheiro.func_146180_a(String.valueOf(TrocaCliente.dinheiroMeu));
        }
    }

    /**
     * Surrounding spaces are ignored: " 150 " gives 150. A blank field, text that is not a number,
     * or a value too large for a long all give 0.
     */
    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim().isEmpty() ? "0" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Ações: 0 travar, 1 destravar, 2 confirmar, 3 cancelar, 4 valor.
    @Override
    protected void func_146284_a(GuiButton button) {
        if (button == btTravar) {
            // The typed amount is sent first, so the offer is locked with the value shown. The
            // action follows the current travMeu, which makes the button act as a toggle.
            enviarCampo();
            LorveFen.network.sendToServer(new PacketTrocaAcao(TrocaCliente.travMeu ? PacketTrocaAcao.DESTRAVAR : PacketTrocaAcao.TRAVAR, 0));
        } else if (button == btConfirmar) {
            LorveFen.network.sendToServer(new PacketTrocaAcao(PacketTrocaAcao.CONFIRMAR, 0));
        } else if (button == btCancelar) {
            LorveFen.network.sendToServer(new PacketTrocaAcao(PacketTrocaAcao.CANCELAR, 0));
        }
    }

    /**
     * Skips the same cases in which the field is read-only. Sending when the value differs from
     * either the last value sent or the server's value also covers a server rollback: after 500 is
     * bounced back to 100, typing 500 again is sent even though 500 equals dinheiroEnviado.
     */
    private void enviarCampo() {
        if (!TrocaCliente.moedaOk || TrocaCliente.travMeu) return;
        long v = parse(campoDinheiro.func_146179_b());
        if (v != dinheiroEnviado || v != TrocaCliente.dinheiroMeu) {
            dinheiroEnviado = v;
            LorveFen.network.sendToServer(new PacketTrocaAcao(PacketTrocaAcao.DINHEIRO, v));
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        // While the field has focus, every key stays here. Escape only drops the focus instead of
        // closing the window, and only digits and editing or cursor keys reach the field; each of
        // those sends the new value at once.
        if (campoDinheiro.func_146206_l()) {
            if (keyCode == Keyboard.KEY_ESCAPE) {
                campoDinheiro.func_146195_b(false);
                return;
            }
            if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_TAB) {
                campoDinheiro.func_146195_b(false);
                enviarCampo();
                return;
            }
            if (Character.isDigit(typedChar) || keyCode == Keyboard.KEY_BACK || keyCode == Keyboard.KEY_DELETE
                    || keyCode == Keyboard.KEY_LEFT || keyCode == Keyboard.KEY_RIGHT
                    || keyCode == Keyboard.KEY_HOME || keyCode == Keyboard.KEY_END) {
                campoDinheiro.func_146201_a(typedChar, keyCode);
                enviarCampo();
            }
            return;
        }
        // Without focus, the default handling applies, including the keys that close the window.
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mx, int my, int btn) {
        // Slot clicks are handled first; if the click then takes focus away from the field, the
        // edited value is sent.
        super.func_73864_a(mx, my, btn);
        boolean era = campoDinheiro.func_146206_l();
        campoDinheiro.func_146192_a(mx, my, btn);
        if (era && !campoDinheiro.func_146206_l()) {
            enviarCampo();
        }
    }

    /**
     * Everything is drawn with filled rectangles. Each slot gets an 18×18 frame and a 16×16 inner
     * area, starting 1 px before the slot position taken from ContainerTroca.
     */
    @Override
    protected void func_146976_a(float partial, int mx, int my) {
        GL11.glColor4f(1, 1, 1, 1);
        int x = this.field_147003_i;
        int y = this.field_147009_r;
        func_73734_a(x, y, x + this.field_146999_f, y + this.field_147000_g, C_BG);
        borda(x, y, this.field_146999_f, this.field_147000_g, C_BORDER);

        // Slots das duas ofertas.
        for (int i = 0; i < ContainerTroca.DELE_FIM; i++) {
            // Index i runs through both 12-slot offers. For i = 13: col 1, row (13/4)%3 = 0, so
            // the slot is drawn at X_DELE + 18 = 116 and Y_OFERTA = 30.
            int col = i % 4;
            int row = (i / 4) % 3;
            int sx = x + (i < ContainerTroca.MINHA_FIM ? ContainerTroca.X_MINHA : ContainerTroca.X_DELE) + col * 18;
            int sy = y + ContainerTroca.Y_OFERTA + row * 18;
            func_73734_a(sx - 1, sy - 1, sx + 17, sy + 17, C_SLOT);
            func_73734_a(sx, sy, sx + 16, sy + 16, C_SLOT_IN);
        }
        // Inventário e barra.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                int sx = x + 8 + c * 18;
                int sy = y + ContainerTroca.Y_INV + r * 18;
                func_73734_a(sx - 1, sy - 1, sx + 17, sy + 17, C_SLOT);
                func_73734_a(sx, sy, sx + 16, sy + 16, C_SLOT_IN);
            }
        }
        for (int c = 0; c < 9; c++) {
            int sx = x + 8 + c * 18;
            int sy = y + ContainerTroca.Y_BARRA;
            func_73734_a(sx - 1, sy - 1, sx + 17, sy + 17, C_SLOT);
            func_73734_a(sx, sy, sx + 16, sy + 16, C_SLOT_IN);
        }
        // Separador entre as duas colunas.
        func_73734_a(x + 88, y + 20, x + 89, y + 100, 0xFF2A3A50);
    }

    @Override
    protected void func_146979_b(int mx, int my) {
        // Título e taxa.
        String titulo = t("titulo", TrocaCliente.nomeDele);
        // The title is limited to 90 px when a fee is shown, leaving room for the right-aligned
        // fee text; otherwise it may use 160 px.
        field_146289_q.func_78276_b("\u00a76\u00a7l" + trim(titulo, TrocaCliente.taxa > 0 ? 90 : 160), 8, 7, C_WHITE);
        if (TrocaCliente.taxa > 0) {
            String tx = t("taxa", TrocaCliente.simbolo + TrocaCliente.taxa);
            // Right-aligned: x is the window width minus an 8 px margin minus the text width.
            field_146289_q.func_78276_b("\u00a78" + tx, field_146999_f - 8 - field_146289_q.func_78256_a(tx), 7, C_WHITE);
        }

        field_146289_q.func_78276_b(t("voce"), 8, 20, C_GOLD);
        String dele = t("ele", TrocaCliente.nomeDele);
        field_146289_q.func_78276_b(trim(dele, 70), ContainerTroca.X_DELE, 20, C_GOLD);

        // Véu sobre a oferta travada ou confirmada.
        if (TrocaCliente.travMeu) {
            veu(ContainerTroca.X_MINHA, TrocaCliente.confMeu);
        }
        if (TrocaCliente.travDele) {
            veu(ContainerTroca.X_DELE, TrocaCliente.confDele);
        }

        // Campo de dinheiro.
        field_146289_q.func_78276_b("\u00a76" + TrocaCliente.simbolo, 8, 89, C_WHITE);
        // The field was placed in absolute screen coordinates during init, but this layer draws
        // relative to the window corner, so the matrix is shifted back by the window offset before
        // drawing and restored afterwards.
        GL11.glPushMatrix();
        GL11.glTranslatef(-field_147003_i, -field_147009_r, 0);
        campoDinheiro.func_146194_f();
        GL11.glPopMatrix();
        // The other player's amount is only text, trimmed to 72 px so it fits its column.
        field_146289_q.func_78276_b(trim("\u00a76" + TrocaCliente.simbolo + " \u00a7f" + TrocaCliente.dinheiroDele, 72),
                ContainerTroca.X_DELE, 89, C_WHITE);

        // Status + seu saldo.
        field_146289_q.func_78276_b("\u00a77" + trim(status(), 90), 8, 122, C_WHITE);
        // Without a usable currency, the balance is replaced by the sem_moeda text.
        String saldo = TrocaCliente.moedaOk
                ? t("saldo", TrocaCliente.simbolo + TrocaCliente.saldo) : t("sem_moeda");
        field_146289_q.func_78276_b("\u00a78" + saldo, field_146999_f - 8 - field_146289_q.func_78256_a(saldo), 122, C_WHITE);
    }

    /**
     * 72×54 covers the 4×3 grid of 18-pixel slots. One check mark means locked and two mean
     * confirmed, centred at sx + 36, half the grid width.
     */
    private void veu(int sx, boolean confirmado) {
        int sy = ContainerTroca.Y_OFERTA;
        func_73734_a(sx - 1, sy - 1, sx + 72 - 1, sy + 54 - 1, confirmado ? C_CONF : C_TRAVADO);
        String s = confirmado ? "\u2713\u2713" : "\u2713";
        field_146289_q.func_78261_a(s, sx + 36 - field_146289_q.func_78256_a(s) / 2, sy + 22, C_GOLD_LT);
    }

    /**
     * Checks run in order: a confirmation by only one side, then both locked with the countdown,
     * then a lock by only one side, and otherwise the default prompt.
     */
    private String status() {
        if (TrocaCliente.confMeu && !TrocaCliente.confDele) {
            return t("status.voce_confirmou", TrocaCliente.nomeDele);
        }
        if (TrocaCliente.confDele && !TrocaCliente.confMeu) {
            return t("status.confirmou", TrocaCliente.nomeDele);
        }
        if (TrocaCliente.travMeu && TrocaCliente.travDele) {
            int segundos = TrocaCliente.segundosParaConfirmar();
            return segundos > 0 ? t("status.aguarde", segundos) : t("status.confirme");
        }
        if (TrocaCliente.travMeu) {
            return t("status.espera_dele", TrocaCliente.nomeDele);
        }
        if (TrocaCliente.travDele) {
            return t("status.espera_voce");
        }
        return t("status.monte");
    }

    /**
     * Text that fits is returned as is. Otherwise one character is dropped at a time until the
     * text plus ".." fits, stopping at a single character.
     */
    private String trim(String s, int w) {
        if (field_146289_q.func_78256_a(s) <= w) {
            return s;
        }
        while (s.length() > 1 && field_146289_q.func_78256_a(s + "..") > w) {
            s = s.substring(0, s.length() - 1);
        }
        return s + "..";
    }

    /**
     * Draws four 1-px lines inside the rectangle: top, bottom, left and right.
     */
    private void borda(int x, int y, int w, int h, int cor) {
        func_73734_a(x, y, x + w, y + 1, cor);
        func_73734_a(x, y + h - 1, x + w, y + h, cor);
        func_73734_a(x, y, x + 1, y + h, cor);
        func_73734_a(x + w - 1, y, x + w, y + h, cor);
    }
}

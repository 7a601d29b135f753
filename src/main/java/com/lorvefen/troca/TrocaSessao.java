/*
 * Holds one trade between two players: two offer inventories, the money each side promises, lock
 * and confirmation flags, and the time of the last change. Money changes go through `mudou`, which
 * clears both locks and confirmations and restarts the confirmation delay. Confirmations count
 * only when both sides are locked and the delay has passed. When both confirm, `executar` checks
 * balances and items, charges each side its amount plus the fee, pays the amounts across, delivers
 * the items, logs the trade and unregisters the session. `cancelar` instead returns each offer to
 * its owner. The `encerrada` flag makes the session end only once, and after it is set, money
 * changes, locking, confirming and state updates do nothing.
 */
package com.lorvefen.troca;

import com.lorvefen.LorveFen;
import com.lorvefen.moeda.EssentialsMoney;
import com.lorvefen.network.PacketTrocaEstado;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;

/**
 * Uma troca em andamento entre A e B.
 *
 * O que manda aqui:
 *  - item com a tag de nao trocavel nao passa na hora de executar
 *  - o estado volta a zero a cada insercao/retirada/mudanca de dinheiro
 *  - so confirma se os dois travaram e se o tempo minimo passou
 *  - item, dinheiro e taxa saem juntos ou nao sai nada (rollback se faltar saldo de algum)
 */
public class TrocaSessao {

    /**
     * `a` is the inviter and `b` the acceptor, as created by `TrocaManager.aceitar`.
     */
    public final UUID a, b;
    public final String nomeA, nomeB;

    public final InventarioOferta ofertaA = new InventarioOferta(this);
    public final InventarioOferta ofertaB = new InventarioOferta(this);

    /**
     * Amounts promised by each side, clamped by `setDinheiro` to the range 0 to the player's
     * balance at the moment they were set.
     */
    private long dinheiroA, dinheiroB;

    private boolean travA, travB;

    private boolean confA, confB;

    /**
     * Start of the confirmation delay, reset only by `mudou`.
     */
    private long ultimaMudanca = System.currentTimeMillis();

    private boolean encerrada = false;

    // jogador que esta deslogando: pode ja nao estar na lista do servidor,
    // mas ainda precisa receber a propria oferta de volta
    private EntityPlayerMP saindo;

    public TrocaSessao(EntityPlayerMP pa, EntityPlayerMP pb) {
        this.a = pa.func_110124_au();
        this.b = pb.func_110124_au();
        this.nomeA = pa.func_70005_c_();
        this.nomeB = pb.func_70005_c_();
    }

    public boolean participa(UUID u) {
        return a.equals(u) || b.equals(u);
    }

    public UUID outro(UUID u) {
        // `outro`, `nomeDe`, `ofertaDe` and `travado` treat any UUID other than `a` as `b`, so
        // callers must pass a participant.
        return a.equals(u) ? b : a;
    }

    public String nomeDe(UUID u) {
        return a.equals(u) ? nomeA : nomeB;
    }

    public InventarioOferta ofertaDe(UUID u) {
        return a.equals(u) ? ofertaA : ofertaB;
    }

    public boolean travado(UUID u) {
        return a.equals(u) ? travA : travB;
    }

    public boolean encerrada() {
        return encerrada;
    }

    private EntityPlayerMP jogador(UUID u) {
        // The leaving player is returned first because they may already be missing from the server
        // list.
        if (saindo != null && saindo.func_110124_au().equals(u)) return saindo;
        MinecraftServer s = MinecraftServer.func_71276_C();
        if (s == null) return null;
        for (Object o : s.func_71203_ab().field_72404_b) {
            EntityPlayerMP p = (EntityPlayerMP) o;
            if (p.func_110124_au().equals(u)) return p;
        }
        return null;
    }

    // algo mudou: qualquer mudanca zera os cadeados dos DOIS
    public void mudou() {
        if (encerrada) return;
        travA = travB = false;
        confA = confB = false;
        ultimaMudanca = System.currentTimeMillis();
        enviarEstado();
    }

    public void setDinheiro(UUID u, long v) {
        if (encerrada || travado(u)) return;
        EntityPlayerMP p = jogador(u);
        if (p == null) return;

        // nao deixa prometer mais do que a carteira tem: o dinheiro sai de verdade na hora de confirmar
        v = Math.max(0, Math.min(v, EssentialsMoney.saldo(p)));

        if (a.equals(u)) {
            // An unchanged amount returns before `mudou`, so locks survive a repeated identical
            // request.
            if (dinheiroA == v) return;
            dinheiroA = v;
        } else {
            if (dinheiroB == v) return;
            dinheiroB = v;
        }
        mudou();
    }

    public void travar(UUID u, boolean v) {
        if (encerrada) return;
        if (v) {
            if (a.equals(u)) travA = true; else travB = true;
        } else {
            // tirar a trava de um lado tira a dos dois
            travA = travB = false;
        }
        // Every lock or unlock clears confirmations but leaves `ultimaMudanca` alone, so locking
        // does not restart the delay.
        confA = confB = false;
        enviarEstado();
    }

    public boolean podeConfirmar() {
        if (!travA || !travB) return false;
        // With a 3000 ms delay and the last change 2000 ms ago this is false, and at 3000 ms it
        // becomes true.
        return System.currentTimeMillis() - ultimaMudanca >= ConfigTroca.esperaConfirmarMs();
    }

    public void confirmar(UUID u) {
        if (encerrada || !podeConfirmar()) return;
        if (a.equals(u)) confA = true; else confB = true;
        if (confA && confB) executar();
        else enviarEstado();
    }

    private void executar() {
        EntityPlayerMP pa = jogador(a), pb = jogador(b);
        if (pa == null) { cancelar("lorvefen.motivo.saiu", nomeA); return; }
        if (pb == null) { cancelar("lorvefen.motivo.saiu", nomeB); return; }

        // The fee is charged to each side on top of its own amount; with `dinheiroA` 100 and a fee
        // of 5, A pays 105 and B receives 100.
        long taxa = ConfigTroca.taxa();
        long cobrarA = dinheiroA + taxa;
        long cobrarB = dinheiroB + taxa;

        // saldo ANTES de mexer em qualquer coisa: se faltar de um lado, ninguem perde nada
        if (EssentialsMoney.saldo(pa) < cobrarA) { cancelar("lorvefen.motivo.saldo", nomeA); return; }
        if (EssentialsMoney.saldo(pb) < cobrarB) { cancelar("lorvefen.motivo.saldo", nomeB); return; }

        // re-checa o que ta na mesa
        for (int i = 0; i < InventarioOferta.SLOTS; i++) {
            if (!Trocavel.podeTrocar(ofertaA.func_70301_a(i)) || !Trocavel.podeTrocar(ofertaB.func_70301_a(i))) {
                cancelar("lorvefen.motivo.item", "");
                return;
            }
        }

        // If A's withdrawal fails nothing has been taken yet; if B's fails, A gets the full
        // `cobrarA` back before cancelling.
        if (!EssentialsMoney.retirar(pa, cobrarA)) { cancelar("lorvefen.motivo.saldo", nomeA); return; }
        if (!EssentialsMoney.retirar(pb, cobrarB)) {
            EssentialsMoney.dar(pa, cobrarA);
            cancelar("lorvefen.motivo.saldo", nomeB);
            return;
        }

        // Set before money and items move, so a later `cancelar` or `mudou` on this session does
        // nothing.
        encerrada = true;

        EssentialsMoney.dar(pb, dinheiroA);
        EssentialsMoney.dar(pa, dinheiroB);

        // The log text is built before `entregar`, which empties the offer slots.
        StringBuilder log = new StringBuilder();
        log.append(nomeA).append(" -> ").append(nomeB).append(": ").append(descrever(ofertaA, dinheiroA));
        log.append(" | ").append(nomeB).append(" -> ").append(nomeA).append(": ").append(descrever(ofertaB, dinheiroB));

        entregar(pb, ofertaA);
        entregar(pa, ofertaB);

        registrar(log.toString() + (taxa > 0 ? " | taxa " + taxa + " cada" : ""));

        pa.func_145747_a(new ChatComponentTranslation("lorvefen.concluida", nomeB));
        pb.func_145747_a(new ChatComponentTranslation("lorvefen.concluida", nomeA));

        // Unregistered before the screens are closed, so `sessaoDe` no longer finds this session.
        TrocaManager.getInstance().removerSessao(this);
        pa.func_71053_j();
        pb.func_71053_j();
    }

    /**
     * Each slot is emptied before its stack is handed over, and a stack the inventory does not
     * accept is dropped at the player instead.
     */
    private static void entregar(EntityPlayerMP p, InventarioOferta inv) {
        for (int i = 0; i < InventarioOferta.SLOTS; i++) {
            ItemStack s = inv.func_70301_a(i);
            if (s == null) continue;
            inv.func_70299_a(i, null);
            if (!p.field_71071_by.func_70441_a(s)) {
                p.func_71019_a(s, false);
            }
        }
        p.field_71071_by.func_70296_d();
    }

    /**
     * Produces entries like "2x <registry name>:<damage>", plus the custom name in quotes and the
     * NBT if present, then the money with the configured symbol. It returns "nada" when both are
     * empty.
     */
    private static String descrever(InventarioOferta inv, long dinheiro) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < InventarioOferta.SLOTS; i++) {
            ItemStack s = inv.func_70301_a(i);
            if (s == null) continue;
            if (sb.length() > 0) sb.append(", ");
            sb.append(s.field_77994_a).append("x ").append(Item.field_150901_e.func_148750_c(s.func_77973_b()));
            sb.append(":").append(s.func_77960_j());
            if (s.func_82837_s()) sb.append(" '").append(s.func_82833_r()).append("'");
            if (s.func_77942_o()) sb.append(" ").append(s.func_77978_p());
        }
        if (dinheiro > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(dinheiro).append(" ").append(ConfigTroca.simbolo());
        }
        return sb.length() == 0 ? "nada" : sb.toString();
    }

    /**
     * Appends a timestamped line to `trocas.log` under the config root; a write failure is only
     * printed, and the line always also goes to standard output.
     */
    private static void registrar(String linha) {
        try {
            File f = new File(LorveFen.getConfigRoot(), "trocas.log");
            f.getParentFile().mkdirs();
            try (FileWriter w = new FileWriter(f, true)) {
                w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                        + "  " + linha + "\n");
            }
        } catch (Exception e) {
            System.err.println("[LorveFen] trocas.log nao gravou: " + e);
        }
        System.out.println("[LorveFen][Troca] " + linha);
    }

    public void cancelar(String motivo, String quem) {
        cancelar(motivo, quem, null);
    }

    // jogadorSaindo: quem esta deslogando, ainda recebe a propria oferta de volta
    public void cancelar(String motivo, String quem, EntityPlayerMP jogadorSaindo) {
        // The guard makes repeated or late cancellations no-ops, including one after a successful
        // `executar`.
        if (encerrada) return;
        encerrada = true;
        // Set before the lookups below so `jogador` can still find the leaving player.
        saindo = jogadorSaindo;
        EntityPlayerMP pa = jogador(a), pb = jogador(b);
        // devolve cada oferta ao proprio dono, se ele ainda for encontrado
        if (pa != null) entregar(pa, ofertaA);
        if (pb != null) entregar(pb, ofertaB);
        TrocaManager.getInstance().removerSessao(this);
        if (pa != null) { avisarMotivo(pa, motivo, quem); pa.func_71053_j(); }
        if (pb != null) { avisarMotivo(pb, motivo, quem); pb.func_71053_j(); }
    }

    private static void avisarMotivo(EntityPlayerMP p, String motivo, String quem) {
        ChatComponentTranslation m = new ChatComponentTranslation("lorvefen.cancelada");
        m.func_150257_a(new ChatComponentTranslation(motivo, quem));
        p.func_145747_a(m);
    }

    /**
     * Sends each side its own packet with the perspective swapped: the other player's name, own
     * amount before the other's, own balance, and own lock and confirmation first.
     */
    public void enviarEstado() {
        if (encerrada) return;
        EntityPlayerMP pa = jogador(a), pb = jogador(b);
        // tempo restante ate liberar a confirmacao
        int espera = (int) Math.max(0, ConfigTroca.esperaConfirmarMs() - (System.currentTimeMillis() - ultimaMudanca));

        if (pa != null) {
            LorveFen.network.sendTo(new PacketTrocaEstado(
                    nomeB, dinheiroA, dinheiroB,
                    EssentialsMoney.saldo(pa), EssentialsMoney.disponivel(pa),
                    travA, travB, confA, confB, espera, ConfigTroca.taxa(), ConfigTroca.simbolo()), pa);
        }
        if (pb != null) {
            LorveFen.network.sendTo(new PacketTrocaEstado(
                    nomeA, dinheiroB, dinheiroA,
                    EssentialsMoney.saldo(pb), EssentialsMoney.disponivel(pb),
                    travB, travA, confB, confA, espera, ConfigTroca.taxa(), ConfigTroca.simbolo()), pb);
        }
    }
}

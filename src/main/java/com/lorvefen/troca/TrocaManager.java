/*
 * Keeps the server-side registry of pending trade invitations and open trade sessions, and turns
 * `/trade` actions into invitations, refusals, cancellations and new `TrocaSessao` objects.
 * Invitations are keyed by recipient UUID, so each recipient holds at most one. Accepting one
 * builds a session, opens the trade container for both players and pushes the first state. Event
 * handlers keep it consistent: login records a timestamp for the join wait, logout cancels the
 * player's session, and every 20 server ticks expired invitations are swept and each session's
 * countdown is refreshed. `limpar` cancels every session and drops all invitations.
 */
package com.lorvefen.troca;

import com.lorvefen.LorveFen;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.event.ClickEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;

/**
 * - convites /trade (validade curta, expiram sozinhos)
 * - espera de entrada logo ao logar antes de poder trocar
 * - desconexao cancela a troca
 */
public class TrocaManager {

    /**
     * Eager singleton with a private constructor, so every caller shares the same invitation map,
     * session list and tick counter.
     */
    private static final TrocaManager INSTANCE = new TrocaManager();

    public static TrocaManager getInstance() {
        return INSTANCE;
    }

    /**
     * `nomeDe` is stored so messages can still name the sender when the sender can no longer be
     * looked up, and `expira` is an absolute epoch time in milliseconds.
     */
    private static final class Convite {
        final UUID de, para;
        final String nomeDe;
        final long expira;

        Convite(UUID de, String nomeDe, UUID para, long expira) {
            this.de = de;
            this.nomeDe = nomeDe;
            this.para = para;
            this.expira = expira;
        }
    }

    /**
     * Keyed by recipient, so a `put` for a recipient who already has an entry replaces the older
     * invitation.
     */
    private final Map<UUID, Convite> convites = new HashMap<UUID, Convite>();
    private final List<TrocaSessao> sessoes = new ArrayList<TrocaSessao>();

    /**
     * Login time in milliseconds per player, filled only while a join wait is configured.
     */
    private final Map<UUID, Long> entrouEm = new HashMap<UUID, Long>();

    /**
     * Counts server ticks so `aoTick` acts on one tick in 20.
     */
    private int tick = 0;

    private TrocaManager() {
    }

    /**
     * Linear scan that returns the first session containing the UUID, or null if the player is not
     * trading.
     */
    public TrocaSessao sessaoDe(UUID u) {
        for (TrocaSessao s : sessoes) {
            if (s.participa(u)) return s;
        }
        return null;
    }

    public void removerSessao(TrocaSessao s) {
        sessoes.remove(s);
    }

    public static EntityPlayerMP jogadorPorNome(String nome) {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(nome);
    }

    private static void msg(EntityPlayerMP p, String chave, Object... args) {
        p.func_145747_a(new ChatComponentTranslation(chave, args));
    }

    /**
     * Rounds the remaining wait up to whole seconds, so it never shows 0 while still blocked; with
     * a 10 s wait and a login 3.2 s ago, falta is 6800 and the result is (6800+999)/1000 = 7. With
     * no login record it returns 0.
     */
    private int esperaDeEntrada(UUID u) {
        Long t = entrouEm.get(u);
        if (t == null) return 0;
        long falta = t + ConfigTroca.esperaEntradaSegundos() * 1000L - System.currentTimeMillis();
        return falta <= 0 ? 0 : (int) ((falta + 999) / 1000);
    }

    /**
     * Returns true and tells the requester whenever `p` is still inside its join wait, using a
     * different message key for the requester and for someone else.
     */
    private boolean bloqueadoPorEntrada(EntityPlayerMP quemPediu, EntityPlayerMP p) {
        int s = esperaDeEntrada(p.func_110124_au());
        if (s <= 0) return false;
        if (p == quemPediu) {
            msg(quemPediu, "lorvefen.espere_entrar", String.valueOf(s));
        } else {
            msg(quemPediu, "lorvefen.alvo_acabou_entrar", p.func_70005_c_(), String.valueOf(s));
        }
        return true;
    }

    public void convidar(EntityPlayerMP de, String nomePara) {
        if (de.func_70005_c_().equalsIgnoreCase(nomePara)) {
            msg(de, "lorvefen.si_mesmo");
            return;
        }
        EntityPlayerMP para = jogadorPorNome(nomePara);
        if (para == null) {
            msg(de, "lorvefen.offline", nomePara);
            return;
        }
        // The join wait is checked for both players before any session or invitation checks, so a
        // player who just logged in gets the wait message first.
        if (bloqueadoPorEntrada(de, de) || bloqueadoPorEntrada(de, para)) return;

        if (sessaoDe(de.func_110124_au()) != null) {
            msg(de, "lorvefen.voce_ocupado");
            return;
        }
        if (sessaoDe(para.func_110124_au()) != null) {
            msg(de, "lorvefen.ocupado", para.func_70005_c_());
            return;
        }

        // Any unexpired invitation already held by the target blocks a new one, including a repeat
        // from the same sender.
        Convite atual = convites.get(para.func_110124_au());
        if (atual != null && atual.expira > System.currentTimeMillis()) {
            msg(de, "lorvefen.ja_convidado", para.func_70005_c_());
            return;
        }

        // convite do outro lado ainda valido: os dois se convidaram, entao ja aceita direto
        Convite inverso = convites.get(de.func_110124_au());
        // When the target already invited the sender, `aceitar(de)` consumes that invitation and
        // opens the session, and it repeats the online, join-wait and busy checks.
        if (inverso != null && inverso.de.equals(para.func_110124_au()) && inverso.expira > System.currentTimeMillis()) {
            aceitar(de);
            return;
        }

        int seg = ConfigTroca.conviteSegundos();
        // The expiry uses `seg * 1000L` so the multiplication is done in long arithmetic.
        convites.put(para.func_110124_au(),
                new Convite(de.func_110124_au(), de.func_70005_c_(), para.func_110124_au(),
                        System.currentTimeMillis() + seg * 1000L));
        enviarConvite(para, de.func_70005_c_(), seg);
        msg(de, "lorvefen.enviado", para.func_70005_c_(), String.valueOf(seg));
    }

    /**
     * Sends one chat line whose two styled parts run `/trade aceitar` or `/trade recusar` when
     * clicked.
     */
    private static void enviarConvite(EntityPlayerMP para, String nomeDe, int seg) {
        ChatComponentTranslation linha = new ChatComponentTranslation("lorvefen.convite", nomeDe, String.valueOf(seg));

        ChatComponentTranslation sim = new ChatComponentTranslation("lorvefen.aceitar");
        sim.func_150255_a(new ChatStyle()
                .func_150238_a(EnumChatFormatting.GREEN)
                .func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/trade aceitar")));

        ChatComponentTranslation nao = new ChatComponentTranslation("lorvefen.recusar");
        nao.func_150255_a(new ChatStyle()
                .func_150238_a(EnumChatFormatting.RED)
                .func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/trade recusar")));

        linha.func_150258_a(" ").func_150257_a(sim).func_150258_a(" ").func_150257_a(nao);
        para.func_145747_a(linha);
    }

    public void aceitar(EntityPlayerMP quem) {
        // The invitation is removed before any check runs, so a failing check below still leaves
        // the acceptor without it.
        Convite c = convites.remove(quem.func_110124_au());
        if (c == null || c.expira < System.currentTimeMillis()) {
            msg(quem, "lorvefen.sem_convite");
            return;
        }
        // The sender is looked up by UUID among online players, because the invitation stores only
        // the UUID and name.
        EntityPlayerMP de = jogadorPorUuid(c.de);
        if (de == null) {
            msg(quem, "lorvefen.offline", c.nomeDe);
            return;
        }
        if (bloqueadoPorEntrada(quem, quem) || bloqueadoPorEntrada(quem, de)) return;

        if (sessaoDe(de.func_110124_au()) != null || sessaoDe(quem.func_110124_au()) != null) {
            msg(quem, "lorvefen.ocupado", de.func_70005_c_());
            return;
        }

        // The inviter becomes side A of the session and the acceptor side B.
        TrocaSessao s = new TrocaSessao(de, quem);
        sessoes.add(s);

        // abre o container de troca nos dois jogadores
        de.openGui(LorveFen.instance, 0, de.field_70170_p, 0, 0, 0);
        quem.openGui(LorveFen.instance, 0, quem.field_70170_p, 0, 0, 0);
        // Runs after both containers are open, so each client gets the initial state for its
        // screen.
        s.enviarEstado();
    }

    public void recusar(EntityPlayerMP quem) {
        // Drops whatever invitation is stored for the player and does not look at its expiry,
        // which is left to the tick sweep.
        Convite c = convites.remove(quem.func_110124_au());
        if (c == null) {
            msg(quem, "lorvefen.sem_convite");
            return;
        }
        EntityPlayerMP de = jogadorPorUuid(c.de);
        if (de != null) msg(de, "lorvefen.recusado", quem.func_70005_c_());
        msg(quem, "lorvefen.recusou_voce", c.nomeDe);
    }

    /**
     * Priority: an open session is cancelled first; otherwise a received invitation is dropped
     * without a message, and only then a sent invitation is looked for.
     */
    public void cancelar(EntityPlayerMP quem) {
        TrocaSessao s = sessaoDe(quem.func_110124_au());
        if (s != null) {
            s.cancelar("lorvefen.motivo.fechou", quem.func_70005_c_());
            return;
        }
        // sem sessao: tira o convite recebido; se nao houver, o convite que ele fez
        if (convites.remove(quem.func_110124_au()) != null) return;
        UUID feito = null;
        // Finds the first invitation whose sender is this player; its map key is the recipient to
        // remove.
        for (Map.Entry<UUID, Convite> e : convites.entrySet()) {
            if (e.getValue().de.equals(quem.func_110124_au())) {
                feito = e.getKey();
                break;
            }
        }
        if (feito != null) {
            convites.remove(feito);
            msg(quem, "lorvefen.convite_cancelado");
        } else {
            msg(quem, "lorvefen.nada_a_cancelar");
        }
    }

    /**
     * Scans the server's player list by UUID and returns null when the player is not online.
     */
    private static EntityPlayerMP jogadorPorUuid(UUID u) {
        for (Object o : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
            EntityPlayerMP p = (EntityPlayerMP) o;
            if (p.func_110124_au().equals(u)) return p;
        }
        return null;
    }

    @SubscribeEvent
    public void aoEntrar(PlayerEvent.PlayerLoggedInEvent ev) {
        // Nothing is recorded when the wait is zero, so `esperaDeEntrada` then sees null and
        // returns 0.
        if (ConfigTroca.esperaEntradaSegundos() > 0) {
            entrouEm.put(ev.player.func_110124_au(), System.currentTimeMillis());
        }
    }

    @SubscribeEvent
    public void aoSair(PlayerEvent.PlayerLoggedOutEvent ev) {
        if (!(ev.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP) ev.player;

        TrocaSessao s = sessaoDe(p.func_110124_au());
        // Passes the leaving player so the session can still hand that player's offer back.
        if (s != null) s.cancelar("lorvefen.motivo.saiu", p.func_70005_c_(), p);

        // Only the invitation the player received is removed here; one the player sent stays until
        // the tick sweep expires it.
        convites.remove(p.func_110124_au());
        entrouEm.remove(p.func_110124_au());
    }

    @SubscribeEvent
    public void aoTick(TickEvent.ServerTickEvent ev) {
        if (ev.phase != TickEvent.Phase.END) return;
        // Acts once every 20 END-phase ticks, about once a second at the normal 20 ticks per
        // second.
        if (++tick % 20 != 0) return;

        long agora = System.currentTimeMillis();

        // Expired keys are collected first and removed in a second loop, so the map is not changed
        // while its entry set is being iterated.
        List<UUID> vencidos = new ArrayList<UUID>();
        for (Map.Entry<UUID, Convite> e : convites.entrySet()) {
            if (e.getValue().expira <= agora) vencidos.add(e.getKey());
        }
        for (UUID u : vencidos) {
            Convite c = convites.remove(u);
            EntityPlayerMP de = jogadorPorUuid(c.de);
            EntityPlayerMP para = jogadorPorUuid(c.para);
            if (de != null) {
                // The sender is told of the expiry with the target's name, or "?" when the target
                // is offline.
                msg(de, "lorvefen.expirou", para != null ? para.func_70005_c_() : "?");
            }
            // o lado de quem aceitaria nao recebe aviso nenhum: o convite simplesmente sumiu
        }

        // manda a contagem da espera de confirmacao andar sem depender do jogador mexer em nada
        for (TrocaSessao s : new ArrayList<TrocaSessao>(sessoes)) {
            s.enviarEstado();
        }
    }

    public void limpar() {
        // Iterates a copy, because each `cancelar` call removes its session from `sessoes` through
        // `removerSessao`.
        for (TrocaSessao s : new ArrayList<TrocaSessao>(sessoes)) {
            s.cancelar("lorvefen.motivo.servidor", "");
        }
        sessoes.clear();
        convites.clear();
    }
}

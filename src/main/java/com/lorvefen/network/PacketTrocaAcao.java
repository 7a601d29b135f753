/*
 * Carries one trade action from a client to the server, as an action code written as a byte and an
 * amount written as a long. The server handler captures the sending player and queues the work
 * through ServerTaskQueue.schedule. The lookup of the player's TrocaSessao and the call to travar,
 * confirmar, cancelar or setDinheiro happen later, inside that queued task. Messages from players
 * with no session, or with a code outside the five constants, do nothing.
 */
package com.lorvefen.network;

import com.lorvefen.ServerTaskQueue;
import com.lorvefen.troca.TrocaManager;
import com.lorvefen.troca.TrocaSessao;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

/** Cliente -> servidor: tipo da acao (0-4) + valor (so usado em DINHEIRO). */
public class PacketTrocaAcao implements IMessage {

    /**
     * The codes must fit in a signed byte and be the same on client and server.
     */
    public static final int TRAVAR = 0;
    public static final int DESTRAVAR = 1;
    public static final int CONFIRMAR = 2;
    public static final int CANCELAR = 3;
    public static final int DINHEIRO = 4; // valor = novo $ PROPOSTO (long)

    private int tipo;
    private long valor;

    /**
     * The no-arg constructor is used when a message is received; fromBytes then fills the fields.
     */
    public PacketTrocaAcao() {
    }

    public PacketTrocaAcao(int tipo, long valor) {
        this.tipo = tipo;
        this.valor = valor;
    }

    @Override
    public void toBytes(ByteBuf b) {
        // writeByte keeps only the low 8 bits and readByte sign-extends them, so a code of 200
        // would arrive as -56 and match no case.
        b.writeByte(tipo);
        b.writeLong(valor);
    }

    @Override
    public void fromBytes(ByteBuf b) {
        tipo = b.readByte();
        valor = b.readLong();
    }

    public static class Handler implements IMessageHandler<PacketTrocaAcao, IMessage> {
        @Override
        public IMessage onMessage(final PacketTrocaAcao m, MessageContext ctx) {
            // Only the player reference is taken on the receiving thread. The session state is
            // touched only inside the scheduled task.
            final EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            // modifica o estado na thread do servidor (evita condicao de corrida)
            ServerTaskQueue.schedule(new Runnable() {
                @Override
                public void run() {
                    // The session is looked up again by func_110124_au when the task runs, so a
                    // session that ended between receipt and execution is skipped.
                    TrocaSessao s = TrocaManager.getInstance().sessaoDe(p.func_110124_au());
                    if (s == null) {
                        return;
                    }
                    switch (m.tipo) {
                        case TRAVAR:
                            s.travar(p.func_110124_au(), true);
                            break;
                        case DESTRAVAR:
                            s.travar(p.func_110124_au(), false);
                            break;
                        case CONFIRMAR:
                            s.confirmar(p.func_110124_au());
                            break;
                        case CANCELAR:
                            // Cancel passes a reason key and the player's func_70005_c_ value,
                            // while the other actions pass func_110124_au.
                            s.cancelar("lorvefen.motivo.fechou", p.func_70005_c_());
                            break;
                        case DINHEIRO:
                            // The amount is passed on as received, so any range rule is left to
                            // setDinheiro.
                            s.setDinheiro(p.func_110124_au(), m.valor);
                            break;
                    }
                }
            });
            // No reply message is sent back.
            return null;
        }
    }
}

/*
 * Carries one player's snapshot of a trade from server to client: the other party's name, both
 * offered amounts, a balance, a fee, a currency symbol, a money-available flag, lock and confirm
 * flags for each side, and a wait time. toBytes and fromBytes must keep the same field order. On
 * receipt, the handler wraps a call to TrocaCliente.atualizar in a Runnable and hands it to
 * func_152344_a on the Minecraft instance, passing every field along.
 */
package com.lorvefen.network;

import com.lorvefen.troca.TrocaCliente;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;

/** Servidor -> cliente: manda o estado atual da troca pra atualizar a interface. */
public class PacketTrocaEstado implements IMessage {

    /**
     * The empty name and "$" hold only for an instance built by the no-arg constructor. The full
     * constructor overwrites both.
     */
    private String nomeDele = "";
    private String simbolo = "$"; // simbolo da moeda
    private long dinheiroMeu;
    private long dinheiroDele;
    private long saldo;
    private long taxa;       // taxa da troca
    private boolean moedaOk;
    private boolean travMeu;
    private boolean travDele;
    private boolean confMeu;
    private boolean confDele;
    /**
     * This is an int, unlike the long amounts, so it takes 4 bytes on the wire.
     */
    private int esperaMs;

    public PacketTrocaEstado() {
    }

    /**
     * The parameter order matches both the wire order and the argument order of
     * TrocaCliente.atualizar. Adding a field means changing the fields, this constructor, toBytes,
     * fromBytes and the handler call together.
     */
    public PacketTrocaEstado(String nomeDele, long dinheiroMeu, long dinheiroDele, long saldo, boolean moedaOk,
                             boolean travMeu, boolean travDele, boolean confMeu, boolean confDele, int esperaMs,
                             long taxa, String simbolo) {
        this.nomeDele = nomeDele;
        this.dinheiroMeu = dinheiroMeu;
        this.dinheiroDele = dinheiroDele;
        this.saldo = saldo;
        this.moedaOk = moedaOk;
        this.travMeu = travMeu;
        this.travDele = travDele;
        this.confMeu = confMeu;
        this.confDele = confDele;
        this.esperaMs = esperaMs;
        this.taxa = taxa;
        this.simbolo = simbolo;
    }

    @Override
    public void toBytes(ByteBuf b) {
        // Wire layout: a string, three 8-byte longs, five booleans, a 4-byte int, a long, then a
        // second string.
        ByteBufUtils.writeUTF8String(b, nomeDele);
        b.writeLong(dinheiroMeu);
        b.writeLong(dinheiroDele);
        b.writeLong(saldo);
        b.writeBoolean(moedaOk);
        b.writeBoolean(travMeu);
        b.writeBoolean(travDele);
        b.writeBoolean(confMeu);
        b.writeBoolean(confDele);
        b.writeInt(esperaMs);
        b.writeLong(taxa);
        ByteBufUtils.writeUTF8String(b, simbolo);
    }

    @Override
    public void fromBytes(ByteBuf b) {
        // Reads must mirror toBytes exactly. One mismatched read shifts every field after it and
        // can misread the closing string.
        nomeDele = ByteBufUtils.readUTF8String(b);
        dinheiroMeu = b.readLong();
        dinheiroDele = b.readLong();
        saldo = b.readLong();
        moedaOk = b.readBoolean();
        travMeu = b.readBoolean();
        travDele = b.readBoolean();
        confMeu = b.readBoolean();
        confDele = b.readBoolean();
        esperaMs = b.readInt();
        taxa = b.readLong();
        simbolo = ByteBufUtils.readUTF8String(b);
    }

    public static class Handler implements IMessageHandler<PacketTrocaEstado, IMessage> {
        @Override
        public IMessage onMessage(final PacketTrocaEstado m, MessageContext ctx) {
            // The fields of m are read when the Runnable runs, after onMessage has returned.
            Minecraft.func_71410_x().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    TrocaCliente.atualizar(m.nomeDele, m.dinheiroMeu, m.dinheiroDele, m.saldo, m.moedaOk,
                            m.travMeu, m.travDele, m.confMeu, m.confDele, m.esperaMs, m.taxa, m.simbolo);
                }
            });
            // The client sends no reply.
            return null;
        }
    }
}

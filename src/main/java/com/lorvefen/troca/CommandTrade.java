/*
 * Runs the /trade chat command for players. The first argument picks accept, decline or cancel, in
 * Portuguese or English, and any other word is taken as the name of the player to invite. Each of
 * the four paths calls the shared TrocaManager instance with the sending player.
 */
package com.lorvefen.troca;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;

/** Comando /trade: iniciar (por nome), aceitar, recusar, cancelar. */
public class CommandTrade extends CommandBase {

    @Override
    public String func_71517_b() {
        return "trade";
    }

    @Override
    public int func_82362_a() {
        // Returning 0 asks for no operator level, so any player may use the command.
        return 0;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/trade <jogador> | aceitar | recusar | cancelar";
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return sender instanceof EntityPlayerMP;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (!(sender instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) sender;
        TrocaManager manager = TrocaManager.getInstance();

        if (args.length < 1) {
            player.func_145747_a(new ChatComponentTranslation("lorvefen.uso"));
            return;
        }

        // Only the action word is lower-cased, so "Aceitar" or "ACCEPT" match, while convidar
        // still gets args[0] with its original case.
        String acao = args[0].toLowerCase();
        if (acao.equals("aceitar") || acao.equals("accept")) {
            manager.aceitar(player);
        } else if (acao.equals("recusar") || acao.equals("decline")) {
            manager.recusar(player);
        } else if (acao.equals("cancelar") || acao.equals("cancel")) {
            manager.cancelar(player);
        } else {
            // Every word other than the six action words lands here, and any further arguments are
            // ignored.
            manager.convidar(player, args[0]);
        }
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args) {
        // Only the first word is completed; returning null offers nothing for later words.
        if (args.length != 1) return null;
        String[] nomes = MinecraftServer.func_71276_C().func_71213_z();
        // copyOf leaves three empty cells at the end for the action words; with 2 players online
        // the array has 5 entries and the actions sit at indexes 2, 3 and 4.
        String[] opcoes = Arrays.copyOf(nomes, nomes.length + 3);
        opcoes[nomes.length] = "aceitar";
        opcoes[nomes.length + 1] = "recusar";
        opcoes[nomes.length + 2] = "cancelar";
        return func_71530_a(args, opcoes);
    }
}

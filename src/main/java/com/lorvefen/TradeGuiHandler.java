/*
 * Builds the trade window for GUI id 0. On the server it finds the shared session by the player's
 * UUID and wraps the player's inventory, their own offer, the partner's offer and that session in
 * a ContainerTroca. On the client it is a GuiTroca over the inventory alone.
 */
package com.lorvefen;

import com.lorvefen.troca.ContainerTroca;
import com.lorvefen.troca.GuiTroca;
import com.lorvefen.troca.TrocaManager;
import com.lorvefen.troca.TrocaSessao;

import cpw.mods.fml.common.network.IGuiHandler;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** GUI 0: a janela de troca (container no servidor, GuiTroca no cliente). */
public class TradeGuiHandler implements IGuiHandler {

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        UUID eu = player.func_110124_au();
        TrocaSessao s = TrocaManager.getInstance().sessaoDe(eu);
        // Any other id, or a player with no session, yields null, so no window opens.
        if (id != 0 || s == null) return null;
        return new ContainerTroca(player.field_71071_by, s.ofertaDe(eu), s.ofertaDe(s.outro(eu)), s);
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        return id == 0 ? new GuiTroca(player.field_71071_by) : null;
    }
}

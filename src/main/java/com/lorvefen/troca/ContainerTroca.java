package com.lorvefen.troca;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Menu da janela de troca:
 *  12 minha oferta (editável, trancada após travar)
 *  12 oferta do outro (só observo)
 *  27 inventário
 *   9 barra de atalhos
 */
public class ContainerTroca extends Container {

    /**
     * Slot index ranges in the container; each end is exclusive, and the order must match the
     * order slots are added in the constructor.
     */
    public static final int MINHA_INI = 0, MINHA_FIM = 12;
    public static final int DELE_INI = 12, DELE_FIM = 24;
    public static final int INV_INI = 24, INV_FIM = 51;
    public static final int BARRA_INI = 51, BARRA_FIM = 60;

    // Layout do GuiTroca (176x212) – slots da janela usam o mesmo x e y.
    public static final int X_MINHA = 8;
    public static final int X_DELE = 98;
    public static final int Y_OFERTA = 30;
    public static final int Y_INV = 130;
    public static final int Y_BARRA = 188;

    /** null no cliente: lê o travado do estado de TrocaCliente. */
    private final TrocaSessao sessao;
    private final UUID eu;

    private class SlotMinha extends Slot {
        SlotMinha(IInventory inv, int i, int x, int y) {
            super(inv, i, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            return !travado() && Trocavel.podeTrocar(stack);
        }

        @Override
        public boolean func_82869_a(EntityPlayer player) {
            return !travado();
        }
    }

    /** Vitrine do outro lado: ninguém deixa item ali. */
    private static class SlotDele extends Slot {
        SlotDele(IInventory inv, int i, int x, int y) {
            super(inv, i, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            return false;
        }

        @Override
        public boolean func_82869_a(EntityPlayer player) {
            return false;
        }
    }

    public ContainerTroca(InventoryPlayer inv, IInventory minha, IInventory dele, TrocaSessao sessao) {
        this.sessao = sessao;
        // The UUID of the inventory's player identifies this side of the session when reading its
        // lock state.
        this.eu = inv.field_70458_d.func_110124_au();

        // Each 3x4 grid goes row by row at 18-pixel spacing, so slot 5 (row 1, column 1) sits at
        // X+18, Y_OFERTA+18.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 4; c++) {
                func_75146_a(new SlotMinha(minha, r * 4 + c, X_MINHA + c * 18, Y_OFERTA + r * 18));
            }
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 4; c++) {
                func_75146_a(new SlotDele(dele, r * 4 + c, X_DELE + c * 18, Y_OFERTA + r * 18));
            }
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                // Main inventory slots 9 to 35 of the player inventory; the hotbar uses 0 to 8
                // below.
                func_75146_a(new Slot(inv, c + r * 9 + 9, 8 + c * 18, Y_INV + r * 18));
            }
        }
        for (int c = 0; c < 9; c++) {
            func_75146_a(new Slot(inv, c, 8 + c * 18, Y_BARRA));
        }
    }

    private boolean travado() {
        return sessao != null ? sessao.travado(eu) : TrocaCliente.travadoMeu();
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // On the client sessao is null, so the window stays valid until the server closes it.
        return sessao == null || !sessao.encerrada();
    }

    @Override
    public ItemStack func_75144_a(int index, int botao, int modo, EntityPlayer player) {
        // Clique em slot da vitrine: ignorado.
        if (index >= DELE_INI && index < DELE_FIM) return null;
        // Qualquer movimento na oferta depois do trava: a oferta está fixa.
        if (index >= MINHA_INI && index < MINHA_FIM && travado()) return null;
        return super.func_75144_a(index, botao, modo, player);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        ItemStack result = null;
        Slot slot = (Slot) field_75151_b.get(index);
        if (slot != null && slot.func_75216_d()) {
            ItemStack stack = slot.func_75211_c();
            result = stack.func_77946_l();

            // Indices below DELE_INI are the player's own offer.
            if (index < DELE_INI) {
                // Da oferta de volta para a barra ou o inventário.
                if (travado()) return null;
                // Returns to the hotbar first, then the main inventory.
                if (!func_75135_a(stack, BARRA_INI, BARRA_FIM, false)
                        && !func_75135_a(stack, INV_INI, INV_FIM, false)) {
                    return null;
                }
            } else if (index < INV_INI) {
                // Vitrine do outro: nada sai dali.
                return null;
            } else {
                // Shift-click no inventário: manda para a área de oferta.
                if (travado() || !Trocavel.podeTrocar(stack)) return null;
                if (!func_75135_a(stack, MINHA_INI, MINHA_FIM, false)) return null;
            }

            if (stack.field_77994_a == 0) {
                slot.func_75215_d(null);
            } else {
                // Put back, not only marked changed: what stays in an offer tells the session.
                slot.func_75215_d(stack);
            }
            // When nothing moved, return null so the shift-click loop in Container stops instead
            // of retrying.
            if (stack.field_77994_a == result.field_77994_a) return null;
            slot.func_82870_a(player, stack);
        }
        return result;
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        // Closing the window on the server cancels an open session and names the player who closed
        // it as the reason.
        if (sessao != null && !sessao.encerrada() && player instanceof EntityPlayerMP) {
            sessao.cancelar("lorvefen.motivo.fechou", player.func_70005_c_());
        }
    }
}

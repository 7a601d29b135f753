/*
 * Holds the 12-slot item offer of one player and calls the mudou method of its TrocaSessao after
 * each slot write and after each removal that returned a stack. This lets the session react to
 * offer changes made through the container.
 */
package com.lorvefen.troca;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

/** Os 12 slots que cada jogador expõe na troca. Avisa a sessão a cada mudança. */
public class InventarioOferta extends InventoryBasic {

    public static final int SLOTS = 12;

    private final TrocaSessao sessao;

    public InventarioOferta(TrocaSessao sessao) {
        super("Oferta", false, SLOTS);
        this.sessao = sessao;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        super.func_70299_a(slot, stack);
        if (sessao != null) {
            sessao.mudou();
        }
    }

    @Override
    public ItemStack func_70298_a(int slot, int quantidade) {
        ItemStack resultado = super.func_70298_a(slot, quantidade);
        // A removal that returns null notifies nothing.
        if (sessao != null && resultado != null) {
            sessao.mudou();
        }
        return resultado;
    }

    @Override
    public int func_70297_j_() {
        return 64; // pilha padrão de 64 por slot
    }

    /**
     * True only when all 12 slots hold null.
     */
    public boolean vazio() {
        for (int i = 0; i < SLOTS; i++) {
            if (func_70301_a(i) != null) return false;
        }
        return true;
    }
}

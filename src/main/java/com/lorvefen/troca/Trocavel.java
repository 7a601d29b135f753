package com.lorvefen.troca;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * Regra de "daria pra trocar isso aqui?".
 *
 * So passa se o NBT do item nao tiver a tag de nao trocavel configurada.
 */
public final class Trocavel {

    private Trocavel() {
    }

    /** true se aquele stack tem permissao de ir pra mesa */
    public static boolean podeTrocar(ItemStack stack) {
        if (stack == null) return true;
        if (!stack.func_77942_o()) return true;
        // A null stack or a stack with no NBT can always be traded.
        return !temChave(stack.func_77978_p(), ConfigTroca.tagNaoTrocavel(), 0);
    }

    /**
     * Procura a chave em qualquer profundidade, ate 16 niveis.
     */
    private static boolean temChave(NBTBase nbt, String chave, int nivel) {
        // Search depth is capped so that deeply nested NBT cannot recurse without limit.
        if (nbt == null || nivel > 16) return false;
        if (nbt instanceof NBTTagCompound) {
            NBTTagCompound c = (NBTTagCompound) nbt;
            if (c.func_74764_b(chave)) return true;
            for (Object k : c.func_150296_c()) {
                if (temChave(c.func_74781_a((String) k), chave, nivel + 1)) return true;
            }
        } else if (nbt instanceof NBTTagList) {
            NBTTagList l = (NBTTagList) nbt;
            for (int i = 0; i < l.func_74745_c(); i++) {
                // so desce em listas de compounds (tipo 10)
                if (l.func_150303_d() != 10) continue;
                if (temChave(l.func_150305_b(i), chave, nivel + 1)) return true;
            }
        }
        return false;
    }
}

package com.lorvefen;

/**
 * Libera, no Bukkit, uma permissao para TODOS os jogadores.
 *
 * Registra a permissao "<nome.completo.da.classe>" com default TRUE
 * (ou ajusta o default se ela ja existir).
 *
 * Usa SOMENTE reflexao: sem Bukkit no servidor, simplesmente nao faz nada.
 */
public final class PermissaoBukkit {

    private PermissaoBukkit() {
    }

    public static void liberarParaTodos(Class<?> comando, String descricao) {
        String no = comando.getName(); // ex.: com.lorvefen.troca.CommandTrade
        try {
            Class<?> bukkit = Class.forName("org.bukkit.Bukkit");
            Class<?> permissao = Class.forName("org.bukkit.permissions.Permission");
            Class<?> padrao = Class.forName("org.bukkit.permissions.PermissionDefault");
            @SuppressWarnings({"unchecked", "rawtypes"})
            Object todos = Enum.valueOf((Class) padrao, "TRUE"); // todo mundo tem

            // A null plugin manager means Bukkit has not started yet, so nothing is registered and
            // nothing is logged.
            Object pm = bukkit.getMethod("getPluginManager").invoke(null);
            if (pm == null) {
                return;
            }

            // se ja existir, ajusta o default
            Object existente = pm.getClass().getMethod("getPermission", String.class).invoke(pm, no);
            if (existente == null) {
                // The permission node is the full class name, so renaming or moving the command
                // class changes the node that Bukkit sees.
                Object p = permissao.getConstructor(String.class, String.class, padrao)
                        .newInstance(no, descricao, todos);
                pm.getClass().getMethod("addPermission", permissao).invoke(pm, p);
            } else {
                // An existing node only has its default changed; its description is left as it
                // was.
                permissao.getMethod("setDefault", padrao).invoke(existente, todos);
            }

            System.out.println("[LorveFen] permissao " + no + " liberada para todos os jogadores");
        } catch (ClassNotFoundException semBukkit) {
            // servidor sem Bukkit: nada a fazer
        } catch (Throwable t) {
            // Any other reflection failure is logged and ignored so that server startup is never
            // interrupted.
            System.out.println("[LorveFen] nao consegui liberar " + no + " no Bukkit: " + t);
        }
    }
}

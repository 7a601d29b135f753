package com.lorvefen.troca;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Configuração da troca entre jogadores. Fica no trade.cfg da pasta de configuração.
 */
public final class ConfigTroca {

    /** Taxa da troca, em moeda inteira (0 = sem taxa). */
    private static long taxa = 0;
    /** Símbolo da moeda exibido na janela. */
    private static String simbolo = "$";
    /** Comando de débito completo (o nick entra no lugar de {player}). */
    private static String comandoRetirar = "eco take {player} {amount}";
    /** Comando de crédito completo (o nick entra no lugar de {player}). */
    private static String comandoDar = "eco give {player} {amount}";
    /** Tag NBT que marca item como não trocável. */
    private static String tagNaoTrocavel = "NaoTrocavel";

    /** Validade do convite antes de expirar. */
    private static int conviteSegundos = 30;
    /** Espera de entrada, em segundos (nunca negativa). */
    private static int esperaEntradaSegundos = 60;
    /** Espera após ambos travarem antes do confirmar abrir. */
    private static int esperaConfirmarMs = 3000;

    private ConfigTroca() {}

    public static long taxa() { return taxa; }
    public static String simbolo() { return simbolo; }
    public static String comandoRetirar() { return comandoRetirar; }
    public static String comandoDar() { return comandoDar; }
    public static String tagNaoTrocavel() { return tagNaoTrocavel; }
    public static int conviteSegundos() { return conviteSegundos; }
    public static int esperaEntradaSegundos() { return esperaEntradaSegundos; }
    public static int esperaConfirmarMs() { return esperaConfirmarMs; }

    /** Lê trade.cfg (criando com os padrões quando faltar). */
    public static void carregar(File configRoot) {
        File arquivo = new File(configRoot, "trade.cfg");
        Properties props = new Properties();
        boolean leuTudo = true;
        if (arquivo.isFile()) {
            try (FileInputStream in = new FileInputStream(arquivo)) {
                props.load(in);
            } catch (Exception e) {
                System.err.println("[LorveFen] trade.cfg nao leu: " + e);
                leuTudo = false;
            }
        }
        int chavesLidas = props.size();

        // Negative fees are clamped to zero, so taxa is never below 0.
        taxa = Math.max(0, longo(props, "taxa", 0));
        simbolo = texto(props, "simbolo", "$");
        comandoRetirar = texto(props, "comandoRetirar", "eco take {player} {amount}");
        comandoDar = texto(props, "comandoDar", "eco give {player} {amount}");
        tagNaoTrocavel = texto(props, "tagNaoTrocavel", "NaoTrocavel");
        // Unlike the entry wait, the invite time and confirm delay are not clamped, and values
        // beyond int range wrap when cast.
        conviteSegundos = (int) longo(props, "conviteSegundos", 30);
        esperaEntradaSegundos = (int) Math.max(0, longo(props, "esperaEntradaSegundos", 60));
        esperaConfirmarMs = (int) longo(props, "esperaConfirmarMs", 3000);

        // Grava os padrões que faltavam para o jogador ter o arquivo pronto para editar.
        // Um arquivo que não leu inteiro fica como está, para não perder o que o jogador escreveu.
        if (leuTudo && (!arquivo.isFile() || props.size() != chavesLidas)) {
            try {
                configRoot.mkdirs();
                try (FileOutputStream out = new FileOutputStream(arquivo)) {
                    props.store(out, "Troca entre jogadores do LorveFen (ver ConfigTroca.java)");
                }
            } catch (Exception e) {
                System.err.println("[LorveFen] trade.cfg nao gravou: " + e);
            }
        }

        System.out.println("[LorveFen] trocas: taxa " + taxa + " " + simbolo
                + ", tag '" + tagNaoTrocavel + "'");
    }

    /**
     * Blank or missing text gets the default and also records it in props, which triggers the save
     * above; values are stored trimmed.
     */
    private static String texto(Properties props, String chave, String padrao) {
        String valor = props.getProperty(chave);
        if (valor == null || valor.trim().isEmpty()) {
            props.setProperty(chave, padrao);
            return padrao;
        }
        return valor.trim();
    }

    /**
     * A missing key stores its default for saving, but an unparsable value returns the default
     * without touching the file, so the user's text is kept.
     */
    private static long longo(Properties props, String chave, long padrao) {
        String valor = props.getProperty(chave);
        if (valor == null) {
            props.setProperty(chave, String.valueOf(padrao));
            return padrao;
        }
        try {
            return Long.parseLong(valor.trim());
        } catch (NumberFormatException e) {
            return padrao;
        }
    }
}

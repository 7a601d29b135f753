package com.lorvefen.troca;

/** Espelho de TrocaSessao no cliente, alimentado pelos pacotes e lido pela GUI. */
public final class TrocaCliente {

    /** Nick do outro jogador. */
    public static String nomeDele = "";
    public static long dinheiroMeu;
    public static long dinheiroDele;
    public static long saldo;
    public static boolean moedaOk;
    public static boolean travMeu, travDele, confMeu, confDele;
    public static long confirmarEm;
    public static long taxa;
    public static String simbolo = "$";
    /** false depois que a janela fecha; evita estado antigo mostrar coisa errada. */
    public static boolean ativo;

    private TrocaCliente() {}

    /**
     * Locks only count while a window is active, so stale state from a closed trade cannot lock
     * the slots.
     */
    public static boolean travadoMeu() {
        return ativo && travMeu;
    }

    public static void atualizar(String nome, long meu, long dele, long saldoMeu, boolean ok,
            boolean travMeu, boolean travDele, boolean confMeu, boolean confDele,
            int esperaConfirmarMs, long taxa, String simbolo) {
        nomeDele = nome;
        dinheiroMeu = meu;
        dinheiroDele = dele;
        saldo = saldoMeu;
        moedaOk = ok;
        TrocaCliente.travMeu = travMeu;
        TrocaCliente.travDele = travDele;
        TrocaCliente.confMeu = confMeu;
        TrocaCliente.confDele = confDele;
        // Prazo contado no relógio local a partir da espera recebida.
        confirmarEm = System.currentTimeMillis() + esperaConfirmarMs;
        TrocaCliente.taxa = taxa;
        TrocaCliente.simbolo = simbolo;
        ativo = true;
    }

    public static void limpar() {
        // taxa, simbolo, moedaOk and confirmarEm are kept; the next update overwrites them.
        ativo = false;
        nomeDele = "";
        dinheiroMeu = dinheiroDele = saldo = 0;
        travMeu = travDele = confMeu = confDele = false;
    }

    /** Segundos restantes até liberar confirmar (0 = já pode). */
    public static int segundosParaConfirmar() {
        long restante = confirmarEm - System.currentTimeMillis();
        // Rounds up, so 1 ms left shows 1 second and 1001 ms shows 2.
        return restante <= 0 ? 0 : (int) ((restante + 999) / 1000);
    }
}

package com.lorvefen;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Fila de tarefas que chegam pela rede; roda tudo na thread do servidor, no tick. */
public class ServerTaskQueue {

    /**
     * Concurrent, so schedule may run on any thread while the server tick drains it.
     */
    private static final Queue<Runnable> FILA = new ConcurrentLinkedQueue<Runnable>();

    public static void schedule(Runnable tarefa) {
        FILA.add(tarefa);
    }

    @SubscribeEvent
    public void aoTick(TickEvent.ServerTickEvent ev) {
        // Drains once per tick, in the START phase only.
        if (ev.phase != TickEvent.Phase.START) return;
        for (Runnable tarefa; (tarefa = FILA.poll()) != null; ) {
            tarefa.run();
        }
    }
}

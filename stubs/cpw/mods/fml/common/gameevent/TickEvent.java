// Stand-in for Forge (FML) 1.7.10 (no registry serves it): the start and end of a server tick.
package cpw.mods.fml.common.gameevent;

public class TickEvent {

    public enum Phase {
        START, END
    }

    public final Phase phase;

    private TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class ServerTickEvent extends TickEvent {
        public ServerTickEvent(Phase phase) {
            super(phase);
        }
    }
}

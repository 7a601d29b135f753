// Stand-in for Minecraft 1.7.10 (no registry serves it): what clicking a chat part does.
package net.minecraft.event;

public class ClickEvent {

    public enum Action {
        /** Runs the value as the player's command. */
        RUN_COMMAND
    }

    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

// Stand-in for Minecraft 1.7.10 (no registry serves it): only what the mod and the stand-in host call.
package net.minecraft.entity;

import java.util.UUID;

public class Entity {

    private final UUID uuid;

    public Entity(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID func_110124_au() {
        return uuid;
    }
}

// Stand-in for Minecraft 1.7.10 (no registry serves it): the world a player stands in.
package net.minecraft.world;

public class World {
}

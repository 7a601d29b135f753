// Stand-in for Forge (FML) 1.7.10 (no registry serves it): a step of the mod's life.
package cpw.mods.fml.common.event;

public class FMLServerStartedEvent {
}

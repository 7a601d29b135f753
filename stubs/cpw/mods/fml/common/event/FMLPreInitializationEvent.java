// Stand-in for Forge (FML) 1.7.10 (no registry serves it): the first step of the mod's life.
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent {

    private final File configDirectory;

    public FMLPreInitializationEvent(File configDirectory) {
        this.configDirectory = configDirectory;
    }

    public File getModConfigurationDirectory() {
        return configDirectory;
    }
}

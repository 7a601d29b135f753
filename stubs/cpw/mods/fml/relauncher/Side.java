// Stand-in for Forge (FML) 1.7.10 (no registry serves it): the side of the connection.
package cpw.mods.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}

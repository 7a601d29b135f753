// Stand-in for Minecraft 1.7.10 (no registry serves it): chat colours.
package net.minecraft.util;

public enum EnumChatFormatting {
    GREEN, RED
}

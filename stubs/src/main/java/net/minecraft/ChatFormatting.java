// Stand-in for Minecraft's text formatting: the colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY,
    DARK_AQUA,
    AQUA,
    GREEN,
    RED
}

// Stand-in for Minecraft 1.21.1's font. The mod only hands it to GuiGraphics, which draws text with
// a Java2D font of its own.
package net.minecraft.client.gui;

public class Font {
}

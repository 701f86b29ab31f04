// Stand-in for Minecraft 1.21.1's screen base class: only the width that the game sets on opening.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    public int width;
}

// Stand-in for Minecraft 1.21.1's client, which no reachable registry serves: it holds the open
// screen, the font, the game directory and the window, and nothing of the game itself.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.io.File;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static Minecraft instance;

    public Screen screen;
    public final Font font = new Font();
    public final File gameDirectory;
    private final Window window;

    public Minecraft(File gameDirectory, Window window) {
        this.gameDirectory = gameDirectory;
        this.window = window;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    /** Opens a screen, or closes the open one with null; an opened screen spans the window. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.width = window.getGuiScaledWidth();
        }
    }
}

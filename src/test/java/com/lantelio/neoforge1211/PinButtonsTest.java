/*
 * Checks that pin buttons are drawn only over JEI's recipe screen, beside each recipe layout it
 * shows.
 */
package com.lantelio.neoforge1211;

import static com.lantelio.neoforge1211.TestGame.BORDER;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PinButtonsTest {
    @Test
    void aPinButtonIsDrawnBesideEachRecipeOfJeisScreenOnly(@TempDir Path dir) {
        TestGame game = TestGame.started(dir);
        game.minecraft.setScreen(new Screen() {
        });
        // On any other screen, the point where CRAFTING's button would be drawn stays transparent.
        assertEquals(0, game.renderScreen().getRGB(145, 42));

        // The second recipe reaches the right edge, so its button is pulled 4 px inside the screen.
        game.open(TestGame.CRAFTING, TestGame.recipe("Smelting", new Rect2i(300, 150, 170, 30)));
        BufferedImage frame = game.renderScreen();
        // CRAFTING's button starts at 20 + 120 + 5 = 145.
        assertEquals(BORDER, frame.getRGB(145, 42));
        assertEquals(BORDER, frame.getRGB(448, 152));
        // The Smelting recipe ends at 470, so its button ends at 475.
        assertEquals(BORDER, frame.getRGB(475, 152));
        // The first column past the button is empty, 4 px short of the 480 px edge.
        assertEquals(0, frame.getRGB(476, 152));
    }
}

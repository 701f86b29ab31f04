/*
 * Checks that the mod draws nothing and takes no input before LanteLioMod is constructed, and that
 * the very same frame and press reach it afterwards.
 */
package com.lantelio.neoforge1211;

import static com.lantelio.neoforge1211.TestGame.BORDER;
import static com.lantelio.neoforge1211.TestGame.PIN_X;
import static com.lantelio.neoforge1211.TestGame.PIN_Y;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @Test
    void eventsReachTheOverlayOnceTheModIsConstructed(@TempDir Path dir) {
        TestGame game = new TestGame(dir);
        game.open(TestGame.CRAFTING);
        // PIN_Y − 2 = 42 is the top row of the button's border.
        assertEquals(0, game.renderScreen().getRGB(PIN_X, PIN_Y - 2));
        assertFalse(game.press(PIN_X, PIN_Y, 0));

        // Constructing the mod is all it takes for the next render and press to reach it.
        new LanteLioMod();
        assertEquals(BORDER, game.renderScreen().getRGB(PIN_X, PIN_Y - 2));
        assertTrue(game.press(PIN_X, PIN_Y, 0));
    }
}

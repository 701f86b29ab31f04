package com.lantelio.neoforge1211;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResizeCardTest {
    @Test
    void edgesAndCornerScaleTheCardWithinItsLimitsAndTheWindow(@TempDir Path dir) throws Exception {
        TestGame game = TestGame.started(dir);
        game.pinCrafting();

        // Right edge of the card at 318, 18, dragged to half its width: the scale stops at 0.65.
        assertTrue(game.press(458, 78, 0));
        assertTrue(game.drag(318 + 72, 78));
        assertTrue(game.release(318 + 72, 78));
        assertEquals(0.65, game.savedCard(0, "scale"), 1e-9);

        // Bottom edge of the smaller card, dragged to 112 px below its top: scale 1.
        game.press(358, 88, 0);
        game.drag(358, 18 + 112);
        game.release(358, 18 + 112);
        assertEquals(1.0, game.savedCard(0, "scale"), 1e-9);

        // The corner follows the larger axis, but only 162 px are left to the right: 162 / 144.
        game.press(459, 127, 0);
        game.drag(470, 260);
        game.release(470, 260);
        assertEquals(1.125, game.savedCard(0, "scale"), 1e-9);
    }
}

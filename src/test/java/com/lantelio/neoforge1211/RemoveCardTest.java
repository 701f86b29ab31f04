/*
 * Checks the two ways a card is removed: a left press on its close button, or a right press
 * anywhere on it. The saved file shrinks with each removal.
 */
package com.lantelio.neoforge1211;

import static com.lantelio.neoforge1211.TestGame.PIN_X;
import static com.lantelio.neoforge1211.TestGame.PIN_Y;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RemoveCardTest {
    @Test
    void theCloseButtonOrARightPressRemovesTheCardUnderTheCursor(@TempDir Path dir) throws Exception {
        TestGame game = TestGame.started(dir);
        game.pinCrafting();
        // A second pin press adds a second card at 300, 36, drawn over the first.
        game.press(PIN_X, PIN_Y, 0);

        // The second card, on top at 300, 36, has its close button 127 to 139 px right of its corner.
        assertTrue(game.press(300 + 130, 36 + 8, 0));
        assertEquals(1, game.saved().getAsJsonArray().size());
        // The card left is the first one, at 318.
        assertEquals(318, game.savedCard(0, "x"));

        // A right press on empty screen is left to the screen.
        assertFalse(game.press(10, 10, 1));
        // 400, 100 lies within the first card, which spans 318 to 462 and 18 to 130.
        assertTrue(game.press(400, 100, 1));
        assertEquals(new JsonArray(), game.saved());
    }
}

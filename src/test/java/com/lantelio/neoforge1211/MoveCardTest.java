/*
 * Checks that a press on a pinned card's header starts a drag, and that the card follows the
 * cursor while staying inside the 480 by 270 window. The new position is written to the saved file
 * only when the button is released.
 */
package com.lantelio.neoforge1211;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MoveCardTest {
    @Test
    void aCardDraggedByItsHeaderFollowsTheCursorInsideTheWindowAndIsSavedOnRelease(@TempDir Path dir) throws Exception {
        TestGame game = TestGame.started(dir);
        game.pinCrafting();
        // A drag with no press before it is not taken by the mod.
        assertFalse(game.drag(200, 200));

        assertTrue(game.press(330, 25, 0));
        assertTrue(game.drag(1000, 1000));
        // During the drag the saved x is still the card's old 318.
        assertEquals(318, game.savedCard(0, "x"));
        assertTrue(game.release(1000, 1000));
        // Clamped so the 144 by 112 card stays inside the window.
        assertEquals(480 - 144, game.savedCard(0, "x"));
        assertEquals(270 - 112, game.savedCard(0, "y"));

        // Grabbed 10 px right of and 7 px below its corner, the card keeps that point under the cursor.
        game.press(346, 165, 0);
        game.drag(146, 65);
        game.release(146, 65);
        // 146 − 10 = 136 and 65 − 7 = 58.
        assertEquals(136, game.savedCard(0, "x"));
        assertEquals(58, game.savedCard(0, "y"));
    }
}

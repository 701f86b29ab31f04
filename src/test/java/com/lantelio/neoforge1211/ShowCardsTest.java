/*
 * Checks how a pinned card is drawn: its border, its grid of inputs, its result slot and its
 * title, first over JEI's screen and then on the HUD once no screen is open. A second card, with
 * no slots and a long title, shows that the title is clipped before the close button and that a
 * placeholder message is drawn instead of the slots.
 */
package com.lantelio.neoforge1211;

import static com.lantelio.neoforge1211.TestGame.BORDER;
import static com.lantelio.neoforge1211.TestGame.itemColor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShowCardsTest {
    /**
     * The colour the title text is matched against.
     */
    private static final int TEXT = 0xFFEAF3FF;

    @Test
    void cardsAreDrawnOverTheScreenAndOnTheHudWhenNoScreenIsOpen(@TempDir Path dir) {
        TestGame game = TestGame.started(dir);
        game.pinCrafting();
        // The card at 318, 18: grid cells from x 328 and y 50, 18 px apart, the result slot at 429, 67.
        BufferedImage frame = game.renderScreen();
        assertEquals(BORDER, frame.getRGB(318, 18));
        // Cells 0,0 and 1,0 hold the two planks, sampled 9 px into each cell: 328 + 9 = 337, and
        // 337 + 18 = 355.
        assertEquals(itemColor(Items.OAK_PLANKS), frame.getRGB(337, 59));
        assertEquals(itemColor(Items.OAK_PLANKS), frame.getRGB(355, 59));
        assertEquals(itemColor(Items.STICK), frame.getRGB(355, 77));
        // Cell 0,1 holds no input, so its slot background shows.
        assertEquals(0xFFB7B7B7, frame.getRGB(337, 77));
        // A point between the grid and the result slot.
        assertEquals(0xFF8B8F94, frame.getRGB(398, 76));
        assertEquals(itemColor(Items.WOODEN_PICKAXE), frame.getRGB(439, 77));
        // 128, 14 units into the card, inside its close button.
        assertEquals(0xFF3A4654, frame.getRGB(446, 32));
        // A point 137, 109 units into the card, near its bottom-right corner.
        assertEquals(0xFFA8B7C6, frame.getRGB(455, 127));

        // A recipe without slots and with a long title: its card lands on top at 300, 36.
        game.open(TestGame.recipe("a".repeat(40), new Rect2i(20, 150, 120, 30)));
        game.renderScreen();
        // This recipe's Pin button: 20 + 120 + 5 + 2 = 147 and 150 + 2 + 2 = 154.
        game.press(147, 154, 0);
        frame = game.renderScreen();
        // The title text is drawn in the header's left part.
        assertTrue(anyPixel(frame, 307, 38, 400, 56, TEXT));
        assertFalse(anyPixel(frame, 412, 38, 427, 56, TEXT), "the title is cut short of the close button");
        // The message drawn where the slots would be, for a recipe with none.
        assertTrue(anyPixel(frame, 310, 128, 400, 140, 0xFFB9C7D8), "No item slots");

        // While a screen is open, the HUD pass draws no card.
        assertEquals(0, game.renderHud().getRGB(318, 18));
        game.minecraft.setScreen(null);
        assertEquals(BORDER, game.renderHud().getRGB(318, 18));
    }

    /**
     * Scans the half-open box from x1, y1 up to x2, y2 and stops at the first pixel that equals
     * argb.
     */
    private static boolean anyPixel(BufferedImage frame, int x1, int y1, int x2, int y2, int argb) {
        for (int x = x1; x < x2; x++) {
            for (int y = y1; y < y2; y++) {
                if (frame.getRGB(x, y) == argb) {
                    return true;
                }
            }
        }
        return false;
    }
}

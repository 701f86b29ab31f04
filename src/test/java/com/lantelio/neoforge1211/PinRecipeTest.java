/*
 * Checks that pressing CRAFTING's Pin button adds a card of that recipe and writes every card to
 * the saved JSON. A second press adds a second card offset from the first.
 */
package com.lantelio.neoforge1211;

import static com.lantelio.neoforge1211.TestGame.PIN_X;
import static com.lantelio.neoforge1211.TestGame.PIN_Y;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PinRecipeTest {
    @Test
    void pressingAPinButtonAddsAStaggeredCardOfTheRecipeAndSavesIt(@TempDir Path dir) throws Exception {
        TestGame game = TestGame.started(dir);
        game.open(TestGame.CRAFTING);
        game.renderScreen();
        // A press away from any pin button is left to the screen.
        assertFalse(game.press(10, 10, 0));

        assertTrue(game.press(PIN_X, PIN_Y, 0));
        // The release that follows a pin press is not taken by the mod.
        assertFalse(game.release(PIN_X, PIN_Y));
        assertTrue(game.press(PIN_X, PIN_Y, 0));

        // The output comes first with cell -1, -1. The inputs at 26,46, 44,46 and 44,64 round to
        // cells 0,0, 1,0 and 1,1.
        String stacks = """
                [{"itemId": "minecraft:wooden_pickaxe", "count": 1, "output": true, "gridX": -1, "gridY": -1},
                 {"itemId": "minecraft:oak_planks", "count": 1, "output": false, "gridX": 0, "gridY": 0},
                 {"itemId": "minecraft:oak_planks", "count": 1, "output": false, "gridX": 1, "gridY": 0},
                 {"itemId": "minecraft:stick", "count": 1, "output": false, "gridX": 1, "gridY": 1}]""";
        // The second card is staggered 18 px left and 18 px down from the first, at 300, 36. Both
        // keep scale 1.0.
        assertEquals(JsonParser.parseString("[{\"title\": \"Crafting\", \"x\": 318, \"y\": 18, \"scale\": 1.0, \"stacks\": "
                + stacks + "}, {\"title\": \"Crafting\", \"x\": 300, \"y\": 36, \"scale\": 1.0, \"stacks\": " + stacks + "}]"),
                game.saved());
    }
}

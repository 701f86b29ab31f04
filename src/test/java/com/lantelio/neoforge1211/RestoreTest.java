/*
 * Checks that cards written to the saved file before the mod is constructed are drawn on the HUD
 * with their stored position, scale and stacks. A missing or truncated file gives no cards.
 */
package com.lantelio.neoforge1211;

import static com.lantelio.neoforge1211.TestGame.BORDER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RestoreTest {
    @Test
    void savedCardsComeBackWithTheirPositionAndScale(@TempDir Path dir) throws Exception {
        TestGame game = new TestGame(dir);
        // The config folder has to exist before the file can be written into it.
        Files.createDirectories(game.savedFile().getParent());
        Files.writeString(game.savedFile(), """
                [{"title": "Saved", "x": 40, "y": 60, "scale": 1.5, "stacks": [
                  {"itemId": "minecraft:stick", "count": 1, "output": false, "gridX": 1, "gridY": 1}]}]""");
        // Constructing the mod after the file is written lets it load the saved card.
        new LanteLioMod();

        // At scale 1.5 the card is 216 px wide, and grid cell (1, 1) is centred 37, 59 units in.
        BufferedImage frame = game.renderHud();
        assertEquals(BORDER, frame.getRGB(40, 60));
        // 40 + 216 = 256, so 255 is still on the border and 257 lies past it.
        assertEquals(BORDER, frame.getRGB(255, 100));
        assertEquals(0, frame.getRGB(257, 100));
        // 40 + 37 × 1.5 = 95.5 and 60 + 59 × 1.5 = 148.5, which truncate to 95, 148.
        assertEquals(TestGame.itemColor(Items.STICK), frame.getRGB(95, 148));
    }

    @Test
    void aMissingOrMalformedFileGivesNoCards(@TempDir Path dir) throws Exception {
        TestGame game = new TestGame(dir);
        // No file has been written yet.
        assertTrue(PinStorage.load().isEmpty());
        Files.createDirectories(game.savedFile().getParent());
        // The JSON is cut off partway through the first card.
        Files.writeString(game.savedFile(), "[{\"title\": \"Saved\", \"x\": ");
        assertTrue(PinStorage.load().isEmpty());
    }
}

/*
 * Checks the hit tests for a pinned card's close button, header and resize edges at a scale other
 * than 1. Each point is given in card units and mapped to the screen through x() and y(), so the
 * zones are shown to scale with the card.
 */
package com.lantelio.neoforge1211;

import static com.lantelio.neoforge1211.PinCardLayout.RESIZE_BOTTOM;
import static com.lantelio.neoforge1211.PinCardLayout.RESIZE_CORNER;
import static com.lantelio.neoforge1211.PinCardLayout.RESIZE_NONE;
import static com.lantelio.neoforge1211.PinCardLayout.RESIZE_RIGHT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PinCardLayoutTest {
    /** A card at 100, 50 drawn at scale 1.5; points are given in the card's unscaled units. */
    private static final double SCALE = 1.5;

    /**
     * For example, x(128) = 100 + 128 × 1.5 = 292.
     */
    private static double x(double local) {
        return 100 + local * SCALE;
    }

    private static double y(double local) {
        return 50 + local * SCALE;
    }

    @Test
    void closeButtonAndHeaderZonesScaleWithTheCard() {
        // The close button covers local x 128 but not 125, and local y 5 but not 17.
        assertTrue(PinCardLayout.containsCloseButton(100, 50, SCALE, x(128), y(5)));
        assertFalse(PinCardLayout.containsCloseButton(100, 50, SCALE, x(125), y(5)));
        assertFalse(PinCardLayout.containsCloseButton(100, 50, SCALE, x(128), y(17)));
        // The header reaches down past local y 19 but not to 21.
        assertTrue(PinCardLayout.containsHeader(100, 50, SCALE, x(60), y(19)));
        assertFalse(PinCardLayout.containsHeader(100, 50, SCALE, x(60), y(21)));
    }

    @Test
    void resizeZonesLeaveTheHeaderOutAndPutTheCornerFirst() {
        // x 140 is on the right edge zone, but y 10 lies in the header, so no resize applies.
        assertEquals(RESIZE_NONE, PinCardLayout.resizeMode(100, 50, SCALE, x(140), y(10)));
        assertEquals(RESIZE_RIGHT, PinCardLayout.resizeMode(100, 50, SCALE, x(140), y(60)));
        assertEquals(RESIZE_BOTTOM, PinCardLayout.resizeMode(100, 50, SCALE, x(60), y(108)));
        // x 140 and y 108 lie just inside the 144 by 112 card's right and bottom edges, and where
        // both zones meet the corner wins.
        assertEquals(RESIZE_CORNER, PinCardLayout.resizeMode(100, 50, SCALE, x(140), y(108)));
        // A point in the card's middle is in no zone.
        assertEquals(RESIZE_NONE, PinCardLayout.resizeMode(100, 50, SCALE, x(60), y(60)));
        // x 145 is past the card's 144-unit width.
        assertEquals(RESIZE_NONE, PinCardLayout.resizeMode(100, 50, SCALE, x(145), y(108)));
    }
}

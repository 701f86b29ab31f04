/*
 * Defines the geometry of a pinned recipe card: a 144x112 card in local units, with a 20-unit
 * header, a close button, a 3x3 grid, a result slot and an arrow. Hit tests turn the mouse into
 * local units by subtracting the card origin and dividing by the sanitized scale, so the card
 * scales about its top-left corner. Overloads without a scale use 1.0. The position helpers add
 * unscaled offsets to the card origin.
 */
package com.lantelio.neoforge1211;

final class PinCardLayout {
    static final int WIDTH = 144;
    static final int HEIGHT = 112;
    static final int HEADER_HEIGHT = 20;
    static final int CLOSE_SIZE = 12;
    /**
     * Bounds that sanitizeScale clamps to.
     */
    static final double MIN_SCALE = 0.65D;
    static final double MAX_SCALE = 2.0D;
    static final int RESIZE_NONE = 0;
    static final int RESIZE_RIGHT = 1;
    static final int RESIZE_BOTTOM = 2;
    static final int RESIZE_CORNER = 3;

    private static final int CLOSE_MARGIN = 5;
    /**
     * Depth of the resize grab band along the right and bottom edges, in local units.
     */
    private static final int RESIZE_EDGE = 8;
    private static final int GRID_X = 10;
    private static final int GRID_Y = 32;
    /**
     * Pitch between grid slots in local units, for both columns and rows.
     */
    private static final int SLOT = 18;
    private static final int RESULT_X = 111;
    private static final int RESULT_Y = 49;
    private static final int ARROW_X = 77;
    private static final int ARROW_Y = 57;

    private PinCardLayout() {
    }

    static boolean containsCard(int cardX, int cardY, double mouseX, double mouseY) {
        return containsCard(cardX, cardY, 1.0D, mouseX, mouseY);
    }

    static boolean containsCard(int cardX, int cardY, double scale, double mouseX, double mouseY) {
        double localX = localX(cardX, scale, mouseX);
        double localY = localY(cardY, scale, mouseY);
        // Upper bounds are exclusive, so local x 144 or local y 112 falls outside the card.
        return localX >= 0.0D && localX < WIDTH && localY >= 0.0D && localY < HEIGHT;
    }

    static boolean containsHeader(int cardX, int cardY, double mouseX, double mouseY) {
        return containsHeader(cardX, cardY, 1.0D, mouseX, mouseY);
    }

    static boolean containsHeader(int cardX, int cardY, double scale, double mouseX, double mouseY) {
        double localX = localX(cardX, scale, mouseX);
        double localY = localY(cardY, scale, mouseY);
        return localX >= 0.0D && localX < WIDTH
                && localY >= 0.0D && localY < HEADER_HEIGHT;
    }

    static boolean containsCloseButton(int cardX, int cardY, double mouseX, double mouseY) {
        return containsCloseButton(cardX, cardY, 1.0D, mouseX, mouseY);
    }

    static boolean containsCloseButton(int cardX, int cardY, double scale, double mouseX, double mouseY) {
        double localX = localX(cardX, scale, mouseX);
        double localY = localY(cardY, scale, mouseY);
        // Local x 127 to 138 and y 4 to 15 make the button a 12x12 square in card-local units.
        int buttonX = WIDTH - CLOSE_MARGIN - CLOSE_SIZE;
        int buttonY = 4;
        return localX >= buttonX && localX < buttonX + CLOSE_SIZE
                && localY >= buttonY && localY < buttonY + CLOSE_SIZE;
    }

    static int resizeMode(int cardX, int cardY, double scale, double mouseX, double mouseY) {
        if (!containsCard(cardX, cardY, scale, mouseX, mouseY)) {
            return RESIZE_NONE;
        }
        double localX = localX(cardX, scale, mouseX);
        double localY = localY(cardY, scale, mouseY);
        // The right band starts at local x 136 and the bottom band at local y 104. Inside the
        // header the right band gives NONE, so the close button's local x 136 to 138 never reads
        // as a resize. Example: (140,10) gives NONE, (140,60) gives RIGHT and (140,108) gives
        // CORNER.
        boolean nearRight = localX >= WIDTH - RESIZE_EDGE;
        boolean nearBottom = localY >= HEIGHT - RESIZE_EDGE;
        if (nearRight && nearBottom) {
            return RESIZE_CORNER;
        }
        if (nearRight && localY >= HEADER_HEIGHT) {
            return RESIZE_RIGHT;
        }
        if (nearBottom) {
            return RESIZE_BOTTOM;
        }
        return RESIZE_NONE;
    }

    static int scaledWidth(double scale) {
        // Example: scale 1.5 gives 216 by 168. A scale of 3.0 is clamped to 2.0 first, giving a
        // width of 288.
        return (int) Math.round(WIDTH * sanitizeScale(scale));
    }

    static int scaledHeight(double scale) {
        return (int) Math.round(HEIGHT * sanitizeScale(scale));
    }

    static double sanitizeScale(double scale) {
        // NaN, infinities, zero and negative values fall back to 1.0 rather than the minimum.
        // Other values are clamped to 0.65 to 2.0.
        if (!Double.isFinite(scale) || scale <= 0.0D) {
            return 1.0D;
        }
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }

    static int closeButtonX(int cardX) {
        // Matches the local button square that containsCloseButton tests, but shifted by the card
        // origin without any scaling.
        return cardX + WIDTH - CLOSE_MARGIN - CLOSE_SIZE;
    }

    static int closeButtonY(int cardY) {
        return cardY + 4;
    }

    static int gridSlotX(int cardX, int column) {
        // Columns 0 to 2 put slot lefts at local 10, 28 and 46. Rows 0 to 2 put slot tops at 32,
        // 50 and 68.
        return cardX + GRID_X + column * SLOT;
    }

    static int gridSlotY(int cardY, int row) {
        return cardY + GRID_Y + row * SLOT;
    }

    static int resultSlotX(int cardX) {
        return cardX + RESULT_X;
    }

    static int resultSlotY(int cardY) {
        return cardY + RESULT_Y;
    }

    static int arrowX(int cardX) {
        return cardX + ARROW_X;
    }

    static int arrowY(int cardY) {
        return cardY + ARROW_Y;
    }

    private static double localX(int cardX, double scale, double mouseX) {
        // Maps a screen offset back to card units. Example: a card at x 100 with scale 2 and the
        // mouse at 300 gives local x 100.
        return (mouseX - cardX) / sanitizeScale(scale);
    }

    private static double localY(int cardY, double scale, double mouseY) {
        return (mouseY - cardY) / sanitizeScale(scale);
    }
}

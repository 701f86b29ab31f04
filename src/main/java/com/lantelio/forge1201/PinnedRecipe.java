/*
 * Holds one card's title, top-left corner, scale and item stacks. Hit tests pass the corner and
 * current scale to PinCardLayout, which works out the edges, header and close button. PinOverlay
 * changes x and y directly while dragging.
 */
package com.lantelio.forge1201;

import java.util.ArrayList;
import java.util.List;

/** Data model for one pinned recipe window. */
final class PinnedRecipe {
    /**
     * Unscaled card width; the scaled width comes from PinCardLayout.scaledWidth.
     */
    static final int WIDTH = 144;

    String title;
    int x;
    int y;
    double scale = 1.0;
    List<PinnedStack> stacks;

    PinnedRecipe(String title, int x, int y, List<PinnedStack> stacks) {
        // A null or blank title becomes "Pinned Recipe".
        this.title = title == null || title.isBlank() ? "Pinned Recipe" : title;
        this.x = x;
        this.y = y;
        // Copies the list, so later changes to the caller's list don't change the card.
        this.stacks = new ArrayList<>(stacks);
    }

    int height() {
        return PinCardLayout.scaledHeight(scale());
    }

    int width() {
        return PinCardLayout.scaledWidth(scale());
    }

    double scale() {
        // Sanitizes the stored field on every read, so a scale assigned directly to the field is
        // corrected on first use.
        scale = PinCardLayout.sanitizeScale(scale);
        return scale;
    }

    void setScale(double scale) {
        this.scale = PinCardLayout.sanitizeScale(scale);
    }

    boolean contains(double mouseX, double mouseY) {
        return PinCardLayout.containsCard(x, y, scale(), mouseX, mouseY);
    }

    boolean containsHeader(double mouseX, double mouseY) {
        return PinCardLayout.containsHeader(x, y, scale(), mouseX, mouseY);
    }

    boolean containsCloseButton(double mouseX, double mouseY) {
        return PinCardLayout.containsCloseButton(x, y, scale(), mouseX, mouseY);
    }

    int resizeMode(double mouseX, double mouseY) {
        return PinCardLayout.resizeMode(x, y, scale(), mouseX, mouseY);
    }
}

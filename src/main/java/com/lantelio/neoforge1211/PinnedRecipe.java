/*
 * Mutable state for one pinned card: its title, top-left position, scale and item stacks. Size and
 * every hit test hand the position and scale to PinCardLayout. scale() sanitizes the stored value
 * again on each read, so a direct write to the field is corrected before it is used.
 */
package com.lantelio.neoforge1211;

import java.util.ArrayList;
import java.util.List;

final class PinnedRecipe {
    static final int WIDTH = PinCardLayout.WIDTH;

    String title;
    int x;
    int y;
    double scale = 1.0;
    List<PinnedStack> stacks;

    PinnedRecipe(String title, int x, int y, List<PinnedStack> stacks) {
        // A null or blank title is replaced by a default, so drawing code never meets null.
        this.title = title == null || title.isBlank() ? "Pinned Recipe" : title;
        this.x = x;
        this.y = y;
        // Copies into a new list, so later changes to the caller's list do not alter the pin.
        this.stacks = new ArrayList<>(stacks);
    }

    int height() {
        return PinCardLayout.scaledHeight(scale());
    }

    int width() {
        return PinCardLayout.scaledWidth(scale());
    }

    double scale() {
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

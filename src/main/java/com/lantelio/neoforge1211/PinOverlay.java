/*
 * Draws pinned recipe cards on top of the game screen, and adds a "Pin" button beside each recipe
 * candidate that JeiRecipeIntrospector finds on a JEI recipes screen. Pins live in one shared
 * static list. It is loaded from PinStorage on the first render or click, and saved back after
 * each add or remove and at the end of each drag or resize. Each renderScreen call rebuilds the
 * button list, and mouseClicked tests that same list, so clicks hit the buttons from the latest
 * frame. A left press on a card's header or edge records drag or resize state. mouseDragged then
 * moves or scales that pin inside the window, and mouseReleased clears the state.
 */
package com.lantelio.neoforge1211;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

final class PinOverlay {
    private static final int BUTTON_WIDTH = 28;
    private static final int BUTTON_HEIGHT = 14;
    /**
     * Z offset pushed onto the pose stack before any overlay drawing, so buttons and cards sit in
     * front of the screen's own content.
     */
    private static final int OVERLAY_Z = 700;

    private static final int GLASS = 0xFF1A2028;
    private static final int GLASS_LIGHT = 0xFF26303B;
    private static final int BORDER = 0xFF76AFE7;
    private static final int TEXT = 0xFFEAF3FF;
    private static final int MUTED_TEXT = 0xFFB9C7D8;
    private static final int SLOT_DARK = 0xFF555555;
    private static final int SLOT_LIGHT = 0xFFE7E7E7;
    private static final int SLOT_MID = 0xFFB7B7B7;
    private static final int ARROW = 0xFF8B8F94;

    /**
     * Draw order is list order, so the last pin is drawn on top; the click loops walk it backwards
     * so that same topmost pin is hit first.
     */
    private static final List<PinnedRecipe> pins = new ArrayList<>();
    /**
     * Rebuilt on every renderScreen call; mouseClicked only tests buttons from the most recent
     * frame.
     */
    private static final List<PinButton> recipeButtons = new ArrayList<>();

    /**
     * Set once the stored pins have been appended, so a repeat load cannot duplicate them.
     */
    private static boolean loaded;
    /**
     * Pin being moved by a left drag, or null; set in mouseClicked and cleared in mouseReleased.
     */
    private static PinnedRecipe dragging;
    /**
     * Pin being scaled by a left drag, or null; it takes priority over dragging in mouseDragged.
     */
    private static PinnedRecipe resizing;
    /**
     * RESIZE_NONE means no resize is in progress. Otherwise it holds the mode returned by
     * PinnedRecipe.resizeMode for the grabbed pin.
     */
    private static int resizeMode;
    /**
     * Cursor position relative to the pin's top-left at grab time, so the card keeps its grip
     * point. Example: pin x 100, press at 130 gives offset 30; dragging to 200 sets x to 170.
     */
    private static int dragOffsetX;
    private static int dragOffsetY;

    private PinOverlay() {}

    /**
     * Runs per frame on a screen: it lays out and draws a Pin button for each recipe candidate,
     * then draws all cards above them.
     */
    static void renderScreen(GuiGraphics graphics, Screen screen, int mouseX, int mouseY, float partialTick) {
        ensureLoaded();
        // Clearing first means buttons from a screen that is no longer shown cannot be clicked.
        recipeButtons.clear();

        // The popPose in finally keeps the pose stack balanced even if drawing throws.
        graphics.pose().pushPose();
        graphics.pose().translate(0.0f, 0.0f, OVERLAY_Z);
        try {
            if (JeiRecipeIntrospector.isJeiRecipesGui(screen)) {
                for (JeiRecipeIntrospector.RecipeCandidate candidate : JeiRecipeIntrospector.findCandidates(screen)) {
                    PinButton button = buttonFor(screen, candidate);
                    recipeButtons.add(button);
                    drawPinButton(graphics, button, button.contains(mouseX, mouseY));
                }
            }

            renderPinnedCardsOnCurrentLayer(graphics, mouseX, mouseY);
        } finally {
            graphics.pose().popPose();
        }
    }

    /**
     * Draws only the cards, with no Pin buttons, at the same raised depth as renderScreen.
     */
    static void renderPinnedCards(GuiGraphics graphics, int mouseX, int mouseY) {
        ensureLoaded();

        graphics.pose().pushPose();
        graphics.pose().translate(0.0f, 0.0f, OVERLAY_Z);
        try {
            renderPinnedCardsOnCurrentLayer(graphics, mouseX, mouseY);
        } finally {
            graphics.pose().popPose();
        }
    }

    /**
     * Returns true when the press was taken by a card or button. Within each pin, the checks run
     * close button, then resize edge, then header, then body, so the more specific control wins
     * where areas overlap.
     */
    static boolean mouseClicked(Screen screen, double mouseX, double mouseY, int button) {
        ensureLoaded();

        if (button == 0) {
            for (int i = pins.size() - 1; i >= 0; i--) {
                PinnedRecipe pin = pins.get(i);
                if (pin.containsCloseButton(mouseX, mouseY)) {
                    pins.remove(i);
                    // Removal is saved at once, because no release step follows a close.
                    PinStorage.save(pins);
                    return true;
                }

                int mode = pin.resizeMode(mouseX, mouseY);
                if (mode != PinCardLayout.RESIZE_NONE) {
                    resizing = pin;
                    resizeMode = mode;
                    return true;
                }

                if (pin.containsHeader(mouseX, mouseY)) {
                    dragging = pin;
                    dragOffsetX = (int) mouseX - pin.x;
                    dragOffsetY = (int) mouseY - pin.y;
                    return true;
                }

                // A press on a card body with no control under it is still claimed, so it does not
                // fall through to whatever is beneath the card.
                if (pin.contains(mouseX, mouseY)) {
                    return true;
                }
            }

            // Uses the buttons laid out during the last renderScreen, so this only works after at
            // least one frame has been drawn on this screen.
            if (JeiRecipeIntrospector.isJeiRecipesGui(screen)) {
                for (PinButton pinButton : recipeButtons) {
                    if (pinButton.contains(mouseX, mouseY)) {
                        addPin(screen, pinButton.recipe());
                        return true;
                    }
                }
            }
            return false;
        }

        // A right click anywhere on a card removes the topmost card under the cursor.
        if (button == 1) {
            for (int i = pins.size() - 1; i >= 0; i--) {
                PinnedRecipe pin = pins.get(i);
                if (pin.contains(mouseX, mouseY)) {
                    pins.remove(i);
                    PinStorage.save(pins);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Does not call ensureLoaded; it only acts on state that a left press in mouseClicked has
     * already set up.
     */
    static boolean mouseDragged(double mouseX, double mouseY, int button) {
        if (button != 0) {
            return false;
        }

        if (resizing != null) {
            resizeActivePin(mouseX, mouseY);
            return true;
        }

        if (dragging == null) {
            return false;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // Largest x that keeps the whole scaled card inside the window; if the card is wider than
        // the window, it is held at 0. Example: a 144-wide card in a 427-wide window gives maxX
        // 283.
        int maxX = Math.max(0, minecraft.getWindow().getGuiScaledWidth() - dragging.width());
        int maxY = Math.max(0, minecraft.getWindow().getGuiScaledHeight() - dragging.height());
        // The cast drops the fraction of the mouse coordinate before the offset is applied.
        dragging.x = clamp((int) mouseX - dragOffsetX, 0, maxX);
        dragging.y = clamp((int) mouseY - dragOffsetY, 0, maxY);
        return true;
    }

    /**
     * Storage is written once here, when a drag or resize ends, and not on every drag event.
     */
    static boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0 && (dragging != null || resizing != null)) {
            dragging = null;
            resizing = null;
            resizeMode = PinCardLayout.RESIZE_NONE;
            PinStorage.save(pins);
            return true;
        }

        // Claims a left release over any card, matching mouseClicked, which claims presses on
        // cards.
        if (button == 0) {
            for (int i = pins.size() - 1; i >= 0; i--) {
                if (pins.get(i).contains(mouseX, mouseY)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Hover flags are worked out per card without regard to overlap, so stacked cards under the
     * cursor can all show hover at once.
     */
    private static void renderPinnedCardsOnCurrentLayer(GuiGraphics graphics, int mouseX, int mouseY) {
        for (PinnedRecipe pin : pins) {
            drawCard(graphics, pin, pin.contains(mouseX, mouseY), pin.containsCloseButton(mouseX, mouseY), pin.resizeMode(mouseX, mouseY) != PinCardLayout.RESIZE_NONE);
        }
    }

    private static void resizeActivePin(double mouseX, double mouseY) {
        // An unknown mode keeps the current scale. For example, a cursor 216 px right of x on the
        // right edge gives 216 / 144 = 1.5.
        double target = resizing.scale();
        // The right edge follows the width, the bottom edge the height, the corner whichever is
        // larger.
        if (resizeMode == PinCardLayout.RESIZE_RIGHT) {
            target = (mouseX - resizing.x) / PinnedRecipe.WIDTH;
        } else if (resizeMode == PinCardLayout.RESIZE_BOTTOM) {
            target = (mouseY - resizing.y) / PinCardLayout.HEIGHT;
        } else if (resizeMode == PinCardLayout.RESIZE_CORNER) {
            target = Math.max((mouseX - resizing.x) / PinnedRecipe.WIDTH, (mouseY - resizing.y) / PinCardLayout.HEIGHT);
        }

        // The upper bound depends on the pin's current position, so a card near the window edge
        // cannot be scaled past it; setScale then sanitizes the value again.
        resizing.setScale(clamp(target, PinCardLayout.MIN_SCALE, allowedMaxScale(resizing)));
    }

    /**
     * Largest scale at which the card, from its current x and y, still fits the window, capped at
     * MAX_SCALE. Example: if WIDTH is 144, the window is 427 wide and x is 283, maxByWidth is 1.0.
     */
    private static double allowedMaxScale(PinnedRecipe pin) {
        Minecraft minecraft = Minecraft.getInstance();
        double maxByWidth = (minecraft.getWindow().getGuiScaledWidth() - pin.x) / (double) PinnedRecipe.WIDTH;
        double maxByHeight = (minecraft.getWindow().getGuiScaledHeight() - pin.y) / (double) PinCardLayout.HEIGHT;
        double max = Math.min(PinCardLayout.MAX_SCALE, Math.min(maxByWidth, maxByHeight));
        // The floor at MIN_SCALE means a pin near the bottom-right can still be set to the
        // minimum, even if the card then runs past the edge.
        return Math.max(PinCardLayout.MIN_SCALE, max);
    }

    /**
     * Stores a fresh PinnedRecipe built from the candidate's title and stacks, not the candidate
     * object itself. New pins are staggered: index 0 sits 18 px from the right and at y 18, index
     * 1 moves 18 px further left and down to y 36, and y wraps back to 18 every 8 pins.
     */
    private static void addPin(Screen screen, PinnedRecipe source) {
        int index = pins.size();
        // Math.max keeps x at 8 or more on screens narrower than the card.
        int x = Math.max(8, screen.width - PinnedRecipe.WIDTH - 18 - ((index % 2) * 18));
        int y = 18 + ((index % 8) * 18);
        pins.add(new PinnedRecipe(source.title, x, y, source.stacks));
        PinStorage.save(pins);
    }

    private static PinButton buttonFor(Screen screen, JeiRecipeIntrospector.RecipeCandidate candidate) {
        Rect2i rect = candidate.recipeRect();
        // Places the 28-wide button 5 px to the right of the recipe's area, clamped so it stays 4
        // px inside the screen's right edge.
        int x = Math.min(screen.width - BUTTON_WIDTH - 4, rect.getX() + rect.getWidth() + 5);
        int y = rect.getY() + 2;
        return new PinButton(new Rect2i(x, y, BUTTON_WIDTH, BUTTON_HEIGHT), candidate.recipe());
    }

    private static void drawPinButton(GuiGraphics graphics, PinButton button, boolean hovered) {
        Rect2i area = button.area();
        int fill = hovered ? 0xFF2B5D87 : GLASS_LIGHT;
        graphics.fill(area.getX(), area.getY(), area.getX() + area.getWidth(), area.getY() + area.getHeight(), fill);
        drawBorder(graphics, area.getX(), area.getY(), area.getWidth(), area.getHeight(), BORDER);
        graphics.drawString(Minecraft.getInstance().font, "Pin", area.getX() + 6, area.getY() + 3, TEXT, false);
    }

    /**
     * After the translate and scale, everything is drawn in unscaled card-local coordinates. That
     * is why every PinCardLayout position is asked for with origin 0, while the hit tests use the
     * pin's real x, y and scale.
     */
    private static void drawCard(GuiGraphics graphics, PinnedRecipe pin, boolean hovered, boolean closeHovered, boolean resizeHovered) {
        graphics.pose().pushPose();
        graphics.pose().translate(pin.x, pin.y, 0.0f);
        float scale = (float) pin.scale();
        graphics.pose().scale(scale, scale, 1.0f);
        try {
            int fill = hovered ? 0xFF212832 : GLASS;
            graphics.fill(0, 0, PinnedRecipe.WIDTH, PinCardLayout.HEIGHT, fill);
            drawBorder(graphics, 0, 0, PinnedRecipe.WIDTH, PinCardLayout.HEIGHT, BORDER);
            graphics.fill(1, 1, PinnedRecipe.WIDTH - 1, PinCardLayout.HEADER_HEIGHT, GLASS_LIGHT);
            // Titles longer than 17 characters are cut to 16 plus "..." by trim.
            graphics.drawString(Minecraft.getInstance().font, trim(pin.title, 17), 7, 6, TEXT, false);
            drawCloseButton(graphics, closeHovered);

            // The input grid and the output slot come from the same stack list, split by the
            // output flag.
            ItemStack[][] grid = buildInputGrid(pin);
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    int slotX = PinCardLayout.gridSlotX(0, column);
                    int slotY = PinCardLayout.gridSlotY(0, row);
                    drawSlot(graphics, slotX, slotY, grid[row][column]);
                }
            }

            drawArrow(graphics, PinCardLayout.arrowX(0), PinCardLayout.arrowY(0));
            drawSlot(graphics, PinCardLayout.resultSlotX(0), PinCardLayout.resultSlotY(0), firstOutput(pin));
            drawResizeHandle(graphics, resizeHovered);
            // Shown only when the pin has no stacks at all; a pin whose ids all fail to resolve
            // still draws empty slots without this message.
            if (pin.stacks.isEmpty()) {
                graphics.drawString(Minecraft.getInstance().font, Component.literal("No item slots"), 10, 92, MUTED_TEXT, false);
            }
        } finally {
            graphics.pose().popPose();
        }
    }

    private static void drawCloseButton(GuiGraphics graphics, boolean hovered) {
        int x = PinCardLayout.closeButtonX(0);
        int y = PinCardLayout.closeButtonY(0);
        graphics.fill(x, y, x + PinCardLayout.CLOSE_SIZE, y + PinCardLayout.CLOSE_SIZE, hovered ? 0xFFE05757 : 0xFF3A4654);
        drawBorder(graphics, x, y, PinCardLayout.CLOSE_SIZE, PinCardLayout.CLOSE_SIZE, 0xFFA8B7C6);
        graphics.drawString(Minecraft.getInstance().font, "x", x + 4, y + 2, TEXT, false);
    }

    private static void drawResizeHandle(GuiGraphics graphics, boolean hovered) {
        int color = hovered ? 0xFFFFFFFF : 0xFFA8B7C6;
        // Fixed card-local coordinates for the grip: three horizontal strokes, 10, 6 and 2 px
        // long, stepping up to the right, form a diagonal mark near the bottom-right corner.
        int right = 141;
        int bottom = 109;
        graphics.fill(right - 10, bottom, right, bottom + 1, color);
        graphics.fill(right - 6, bottom - 4, right, bottom - 3, color);
        graphics.fill(right - 2, bottom - 8, right, bottom - 7, color);
    }

    /**
     * Draws an 18 px slot as a dark rim, a light inset and a mid-tone interior shifted down-right,
     * which gives a bevel. The item is drawn 1 px in; a null or empty stack leaves the slot blank.
     */
    private static void drawSlot(GuiGraphics graphics, int x, int y, ItemStack stack) {
        graphics.fill(x, y, x + 18, y + 18, SLOT_DARK);
        graphics.fill(x + 1, y + 1, x + 17, y + 17, SLOT_LIGHT);
        graphics.fill(x + 2, y + 2, x + 17, y + 17, SLOT_MID);
        if (stack != null && !stack.isEmpty()) {
            graphics.renderItem(stack, x + 1, y + 1);
            graphics.renderItemDecorations(Minecraft.getInstance().font, stack, x + 1, y + 1);
        }
    }

    /**
     * A 20x4 shaft followed by three narrowing blocks, 12, 8 and 4 px tall, that form the
     * arrowhead.
     */
    private static void drawArrow(GuiGraphics graphics, int x, int y) {
        graphics.fill(x, y, x + 20, y + 4, ARROW);
        graphics.fill(x + 18, y - 4, x + 22, y + 8, ARROW);
        graphics.fill(x + 22, y - 2, x + 24, y + 6, ARROW);
        graphics.fill(x + 24, y, x + 26, y + 4, ARROW);
    }

    /**
     * The four 1 px lines lie inside the given rectangle, so the border does not grow the drawn
     * area.
     */
    private static void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.fill(x, y, x + width, y + 1, color);
        graphics.fill(x, y + height - 1, x + width, y + height, color);
        graphics.fill(x, y, x + 1, y + height, color);
        graphics.fill(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * Each resolvable input goes to its clamped grid cell. If that cell is taken, it moves to the
     * first free cell in row-major order, and inputs beyond nine are dropped. Example: stacks
     * created without a position clamp to (0,0); the second one collides and lands at index 1,
     * which is row 0, column 1.
     */
    private static ItemStack[][] buildInputGrid(PinnedRecipe pin) {
        ItemStack[][] grid = new ItemStack[3][3];
        for (PinnedStack pinnedStack : pin.stacks) {
            if (pinnedStack.output()) {
                continue;
            }

            ItemStack stack = pinnedStack.toStack();
            if (stack.isEmpty()) {
                continue;
            }

            int row = pinnedStack.safeGridY();
            int column = pinnedStack.safeGridX();
            if (grid[row][column] != null) {
                int fallback = firstFreeSlot(grid);
                if (fallback < 0) {
                    continue;
                }
                row = fallback / 3;
                column = fallback % 3;
            }

            grid[row][column] = stack;
        }
        return grid;
    }

    /**
     * Returns the row-major index 0 to 8 of the first empty cell, or -1 when all nine are filled.
     */
    private static int firstFreeSlot(ItemStack[][] grid) {
        for (int index = 0; index < 9; index++) {
            if (grid[index / 3][index % 3] == null) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Only the first output that resolves to a real item is shown; with none, the result slot is
     * drawn empty.
     */
    private static ItemStack firstOutput(PinnedRecipe pin) {
        for (PinnedStack pinnedStack : pin.stacks) {
            if (pinnedStack.output()) {
                ItemStack stack = pinnedStack.toStack();
                if (!stack.isEmpty()) {
                    return stack;
                }
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * Keeps max - 1 characters and appends "...". Example: a 20-character title with max 17
     * becomes 16 characters plus "...".
     */
    private static String trim(String value, int max) {
        if (value.length() <= max) {
            return value;
        }
        return value.substring(0, Math.max(0, max - 1)) + "...";
    }

    /**
     * Called from the render paths and from mouseClicked, so storage is read on the first frame or
     * the first press, whichever comes first.
     */
    private static void ensureLoaded() {
        if (!loaded) {
            pins.addAll(PinStorage.load());
            loaded = true;
        }
    }

    /**
     * When min is greater than max, the result is min.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The hit test is half-open, so the right and bottom edges fall outside the button.
     */
    private record PinButton(Rect2i area, PinnedRecipe recipe) {
        boolean contains(double mouseX, double mouseY) {
            return mouseX >= area.getX() && mouseX < area.getX() + area.getWidth()
                && mouseY >= area.getY() && mouseY < area.getY() + area.getHeight();
        }
    }
}

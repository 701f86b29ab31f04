/*
 * Keeps the client's list of pinned recipe cards and draws them, plus a Pin button beside each
 * recipe candidate on a JEI recipes screen. renderScreen rebuilds recipeButtons on every call, and
 * mouseClicked hit-tests that list, so clicks only reach buttons from the last frame drawn. Clicks
 * try pins from the end of the list first, which is the card drawn on top. A left press on a card
 * edge or header starts a resize or drag, mouseDragged applies it, and mouseReleased ends it. pins
 * is loaded from PinStorage on first render or click, and saved after each add, removal and
 * finished drag or resize.
 */
package com.lantelio.forge1201;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Draws recipe pins on top of JEI and handles clicks/drag/right-click removal. */
final class PinOverlay {
    private static final int BUTTON_WIDTH = 28;
    private static final int BUTTON_HEIGHT = 14;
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
     * List order is drawing order: later entries are drawn on top and are tested first by the
     * mouse handlers.
     */
    private static final List<PinnedRecipe> pins = new ArrayList<>();
    /**
     * Cleared at the start of every renderScreen call, even on non-JEI screens, so old Pin buttons
     * can't be clicked once they stop being drawn.
     */
    private static final List<PinButton> recipeButtons = new ArrayList<>();
    /**
     * Set after the first load, so PinStorage.load runs once even when it returns an empty list.
     */
    private static boolean loaded;
    /**
     * Card being moved by its header; cleared on left release.
     */
    private static PinnedRecipe dragging;
    /**
     * Card being resized; mouseDragged checks this before dragging.
     */
    private static PinnedRecipe resizing;
    /**
     * Non-zero only while resizing; resizeActivePin handles values 1 to 3.
     */
    private static int resizeMode;
    /**
     * Cursor position minus the card's corner at press time, so the same point of the card stays
     * under the cursor. For example, a card at (100, 40) pressed at (130, 45) gives (30, 5).
     */
    private static int dragOffsetX;
    private static int dragOffsetY;

    private PinOverlay() {
    }

    static void renderScreen(GuiGraphics graphics, Screen screen, int mouseX, int mouseY, float partialTick) {
        ensureLoaded();
        // Cleared before the screen check so buttons from a previous JEI page or screen do not
        // linger.
        recipeButtons.clear();

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0.0F, 0.0F, OVERLAY_Z);
        try {
            if (JeiRecipeIntrospector.isJeiRecipesGui(screen)) {
                for (JeiRecipeIntrospector.RecipeCandidate candidate : JeiRecipeIntrospector.findCandidates(screen)) {
                    PinButton button = buttonFor(screen, candidate);
                    recipeButtons.add(button);
                    drawPinButton(graphics, button, button.contains(mouseX, mouseY));
                }
            }
            // Cards are drawn after the buttons so they cover them, matching mouseClicked, which
            // tests cards before buttons.
            renderPinnedCardsOnCurrentLayer(graphics, mouseX, mouseY);
        } finally {
            // Runs even when drawing throws, so the two calls made on graphics.m_280168_() before
            // try are always paired with this one.
            graphics.m_280168_().m_85849_();
        }
    }

    /**
     * Draws only the cards: no Pin buttons, and recipeButtons is left untouched.
     */
    static void renderPinnedCards(GuiGraphics graphics, int mouseX, int mouseY) {
        ensureLoaded();

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0.0F, 0.0F, OVERLAY_Z);
        try {
            renderPinnedCardsOnCurrentLayer(graphics, mouseX, mouseY);
        } finally {
            graphics.m_280168_().m_85849_();
        }
    }

    /**
     * Returns true when a card or Pin button consumed the click. A left click on any part of a
     * card is swallowed, even where it does nothing, so it never reaches what lies beneath. A
     * right click anywhere on a card removes that card.
     */
    static boolean mouseClicked(Screen screen, double mouseX, double mouseY, int button) {
        ensureLoaded();
        if (button == 0) {
            for (int i = pins.size() - 1; i >= 0; i--) {
                PinnedRecipe pin = pins.get(i);
                if (pin.containsCloseButton(mouseX, mouseY)) {
                    pins.remove(i);
                    PinStorage.save(pins);
                    return true;
                }

                // A non-zero mode starts a resize; this is tested before the header so an edge
                // press resizes instead of dragging.
                int mode = pin.resizeMode(mouseX, mouseY);
                if (mode != 0) {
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

                // Swallows clicks on the card body.
                if (pin.contains(mouseX, mouseY)) {
                    return true;
                }
            }

            // Only reached when no card was hit, so a card lying over a Pin button blocks it.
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

    static boolean mouseDragged(double mouseX, double mouseY, int button) {
        if (button != 0) {
            return false;
        }
        // An active resize takes precedence over dragging.
        if (resizing != null) {
            resizeActivePin(mouseX, mouseY);
            return true;
        }
        if (dragging == null) {
            return false;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Limits keep the whole scaled card inside the window's m_85445_/m_85446_ and are floored
        // at 0. For example, 427 minus a 144-wide card lets x range over 0..283; a card wider than
        // the window sticks to 0.
        int maxX = Math.max(0, minecraft.m_91268_().m_85445_() - dragging.width());
        int maxY = Math.max(0, minecraft.m_91268_().m_85446_() - dragging.height());
        dragging.x = clamp((int) mouseX - dragOffsetX, 0, maxX);
        dragging.y = clamp((int) mouseY - dragOffsetY, 0, maxY);
        return true;
    }

    static boolean mouseReleased(double mouseX, double mouseY, int button) {
        // A drag or resize is saved once here rather than on every drag step.
        if (button == 0 && (dragging != null || resizing != null)) {
            dragging = null;
            resizing = null;
            resizeMode = 0;
            PinStorage.save(pins);
            return true;
        }
        // Other left releases over a card are swallowed so the screen below does not react.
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
     * Hover flags are computed for every card separately, so overlapping cards can all show hover
     * at once.
     */
    private static void renderPinnedCardsOnCurrentLayer(GuiGraphics graphics, int mouseX, int mouseY) {
        for (PinnedRecipe pin : pins) {
            drawCard(graphics, pin,
                    pin.contains(mouseX, mouseY),
                    pin.containsCloseButton(mouseX, mouseY),
                    pin.resizeMode(mouseX, mouseY) != 0);
        }
    }

    /** Resize modes: 1 = right edge, 2 = bottom edge, 3 = bottom-right corner. */
    private static void resizeActivePin(double mouseX, double mouseY) {
        // Any mode other than 1 to 3 keeps the current scale.
        double target = resizing.scale();
        if (resizeMode == 1) {
            // Distance from the card's left edge divided by the unscaled width. For example, the
            // mouse 216 px right of x gives 216 / 144 = 1.5.
            target = (mouseX - resizing.x) / PinnedRecipe.WIDTH;
        } else if (resizeMode == 2) {
            // 112 is the unscaled card height used by drawCard.
            target = (mouseY - resizing.y) / (double) 112;
        } else if (resizeMode == 3) {
            // The corner follows whichever axis asks for the larger scale.
            target = Math.max(
                    (mouseX - resizing.x) / PinnedRecipe.WIDTH,
                    (mouseY - resizing.y) / (double) 112);
        }
        resizing.setScale(clamp(target, 0.65, allowedMaxScale(resizing)));
    }

    /**
     * Largest scale at which the card still fits between its corner and the window's far edges,
     * capped at 2.0. It is floored at 0.65 so the lower bound in resizeActivePin never exceeds the
     * upper. For example, x = 300 with m_85445_ = 427 gives 127 / 144 ≈ 0.88.
     */
    private static double allowedMaxScale(PinnedRecipe pin) {
        Minecraft minecraft = Minecraft.m_91087_();
        double maxByWidth = (minecraft.m_91268_().m_85445_() - pin.x) / (double) PinnedRecipe.WIDTH;
        double maxByHeight = (minecraft.m_91268_().m_85446_() - pin.y) / (double) 112;
        double max = Math.min(2.0, Math.min(maxByWidth, maxByHeight));
        return Math.max(0.65, max);
    }

    private static void addPin(Screen screen, PinnedRecipe source) {
        int index = pins.size();
        // New cards are staggered: x alternates between two columns 18 px apart and never drops
        // below 8, while y steps 18 px and wraps every 8 pins. For example, index 2 with f_96543_
        // = 427 gives x = 427 − 144 − 18 = 265 and y = 18 + 36 = 54.
        int x = Math.max(8, screen.f_96543_ - PinnedRecipe.WIDTH - 18 - (index % 2) * 18);
        int y = 18 + (index % 8) * 18;
        // Builds a new card from the candidate's title and stacks rather than storing the
        // candidate; its scale starts at 1.0.
        pins.add(new PinnedRecipe(source.title, x, y, source.stacks));
        PinStorage.save(pins);
    }

    private static PinButton buttonFor(Screen screen, JeiRecipeIntrospector.RecipeCandidate candidate) {
        Rect2i rect = candidate.recipeRect();
        // Caps x so the button starts no further than BUTTON_WIDTH + 4 from screen.f_96543_; for
        // example, 427 allows at most 395.
        int x = Math.min(screen.f_96543_ - BUTTON_WIDTH - 4, rect.m_110085_() + rect.m_110090_() + 5);
        int y = rect.m_110086_() + 2;
        return new PinButton(new Rect2i(x, y, BUTTON_WIDTH, BUTTON_HEIGHT), candidate.recipe());
    }

    private static void drawPinButton(GuiGraphics graphics, PinButton button, boolean hovered) {
        Rect2i area = button.area();
        int fill = hovered ? 0xFF2B5D87 : GLASS_LIGHT;
        graphics.m_280509_(area.m_110085_(), area.m_110086_(), area.m_110085_() + area.m_110090_(), area.m_110086_() + area.m_110091_(), fill);
        drawBorder(graphics, area.m_110085_(), area.m_110086_(), area.m_110090_(), area.m_110091_(), BORDER);
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, "Pin", area.m_110085_() + 6, area.m_110086_() + 3, TEXT, false);
    }

    /**
     * Coordinates below are unscaled card units from origin 0: WIDTH by 112. The card's position
     * and scale were already passed to the graphics calls above, which is why the PinCardLayout
     * helpers get 0 as origin.
     */
    private static void drawCard(GuiGraphics graphics, PinnedRecipe pin, boolean hovered, boolean closeHovered, boolean resizeHovered) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(pin.x, pin.y, 0.0F);
        float scale = (float) pin.scale();
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        try {
            int fill = hovered ? 0xFF212832 : GLASS;
            graphics.m_280509_(0, 0, PinnedRecipe.WIDTH, 112, fill);
            drawBorder(graphics, 0, 0, PinnedRecipe.WIDTH, 112, BORDER);

            graphics.m_280509_(1, 1, PinnedRecipe.WIDTH - 1, 20, GLASS_LIGHT);
            // Titles over 17 characters keep their first 16 plus "...", so a 19-character title
            // shows as 19 characters.
            graphics.m_280056_(Minecraft.m_91087_().f_91062_, trim(pin.title, 17), 7, 6, TEXT, false);
            drawCloseButton(graphics, closeHovered);

            ItemStack[][] grid = buildInputGrid(pin);
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    int slotX = PinCardLayout.gridSlotX(0, column);
                    int slotY = PinCardLayout.gridSlotY(0, row);
                    drawSlot(graphics, slotX, slotY, grid[row][column]);
                }
            }

            drawArrow(graphics, PinCardLayout.arrowX(0), PinCardLayout.arrowY(0));
            // Drawn empty when no output stack resolves, since drawSlot skips empty stacks.
            drawSlot(graphics, PinCardLayout.resultSlotX(0), PinCardLayout.resultSlotY(0), firstOutput(pin));
            drawResizeHandle(graphics, resizeHovered);

            // The hint only shows when no stacks were captured at all, not when they merely fail
            // to resolve.
            if (pin.stacks.isEmpty()) {
                graphics.m_280614_(Minecraft.m_91087_().f_91062_, Component.m_237113_("No item slots"), 10, 92, MUTED_TEXT, false);
            }
        } finally {
            graphics.m_280168_().m_85849_();
        }
    }

    private static void drawCloseButton(GuiGraphics graphics, boolean hovered) {
        int x = PinCardLayout.closeButtonX(0);
        int y = PinCardLayout.closeButtonY(0);
        graphics.m_280509_(x, y, x + 12, y + 12, hovered ? 0xFFE05757 : 0xFF3A4654);
        drawBorder(graphics, x, y, 12, 12, 0xFFA8B7C6);
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, "x", x + 4, y + 2, TEXT, false);
    }

    private static void drawResizeHandle(GuiGraphics graphics, boolean hovered) {
        int color = hovered ? 0xFFFFFFFF : 0xFFA8B7C6;
        // Three 1-px bars, 10, 6 and 2 px wide, each 4 px higher than the last, form a diagonal
        // corner mark.
        int right = PinnedRecipe.WIDTH - 3;
        int bottom = 112 - 3;
        graphics.m_280509_(right - 10, bottom, right, bottom + 1, color);
        graphics.m_280509_(right - 6, bottom - 4, right, bottom - 3, color);
        graphics.m_280509_(right - 2, bottom - 8, right, bottom - 7, color);
    }

    private static void drawSlot(GuiGraphics graphics, int x, int y, ItemStack stack) {
        // The 18 px slot is three layered fills. The last starts 1 px further in than the light
        // one but ends at the same edge, leaving a light line on the top and left.
        graphics.m_280509_(x, y, x + 18, y + 18, SLOT_DARK);
        graphics.m_280509_(x + 1, y + 1, x + 17, y + 17, SLOT_LIGHT);
        graphics.m_280509_(x + 2, y + 2, x + 17, y + 17, SLOT_MID);
        // Null grid cells and empty stacks leave the slot blank.
        if (stack != null && !stack.m_41619_()) {
            graphics.m_280480_(stack, x + 1, y + 1);
            graphics.m_280370_(Minecraft.m_91087_().f_91062_, stack, x + 1, y + 1);
        }
    }

    private static void drawArrow(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + 20, y + 4, ARROW);
        graphics.m_280509_(x + 18, y - 4, x + 22, y + 8, ARROW);
        graphics.m_280509_(x + 22, y - 2, x + 24, y + 6, ARROW);
        graphics.m_280509_(x + 24, y, x + 26, y + 4, ARROW);
    }

    private static void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        // Four 1-px strips lying just inside the given rectangle.
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * Places each non-empty input stack at its clamped grid cell. When a cell is taken, the later
     * stack moves to the first free cell in row-major order, and once all 9 cells are full further
     * stacks are dropped.
     */
    private static ItemStack[][] buildInputGrid(PinnedRecipe pin) {
        ItemStack[][] grid = new ItemStack[3][3];
        for (PinnedStack pinnedStack : pin.stacks) {
            if (pinnedStack.output()) {
                continue;
            }
            ItemStack stack = pinnedStack.toStack();
            if (stack.m_41619_()) {
                continue;
            }
            // Stacks built without a grid position carry −1, which clamps to 0. They all start at
            // cell (0,0) and spill over: the second goes to index 1, which is row 0, column 1.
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

    private static int firstFreeSlot(ItemStack[][] grid) {
        // Row-major index 0..8 (row = index / 3, column = index % 3); −1 when full.
        for (int index = 0; index < 9; index++) {
            if (grid[index / 3][index % 3] == null) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns the first output stack that resolves to a non-empty stack, otherwise
     * ItemStack.f_41583_.
     */
    private static ItemStack firstOutput(PinnedRecipe pin) {
        for (PinnedStack pinnedStack : pin.stacks) {
            if (pinnedStack.output()) {
                ItemStack stack = pinnedStack.toStack();
                if (!stack.m_41619_()) {
                    return stack;
                }
            }
        }
        return ItemStack.f_41583_;
    }

    private static String trim(String value, int max) {
        if (value.length() <= max) {
            return value;
        }
        // max − 1 is floored at 0 so a max of 0 still gives a valid substring.
        return value.substring(0, Math.max(0, max - 1)) + "...";
    }

    private static void ensureLoaded() {
        if (!loaded) {
            pins.addAll(PinStorage.load());
            loaded = true;
        }
    }

    /**
     * If min exceeds max, min wins.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private record PinButton(Rect2i area, PinnedRecipe recipe) {
        /**
         * Half-open bounds: the right and bottom edges lie outside the button.
         */
        boolean contains(double mouseX, double mouseY) {
            return mouseX >= area.m_110085_() && mouseX < area.m_110085_() + area.m_110090_()
                    && mouseY >= area.m_110086_() && mouseY < area.m_110086_() + area.m_110091_();
        }
    }
}

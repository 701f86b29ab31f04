/*
 * Turns the recipes on JEI's recipe screen into pinnable recipe data by walking the screen's
 * objects with reflection. findCandidates reads the screen's layouts and pairs each recipe
 * layout's on-screen rectangle with a PinnedRecipe. toPinnedRecipe builds that recipe from the
 * category title and the slots that captureSlots gathers. toPinnedStacks then puts outputs first
 * and places inputs on a 3x3 grid by their relative positions. readField and invokeAny return null
 * when a lookup fails, and each caller treats null as absent, through instanceof checks, defaults
 * or skipped entries.
 */
package com.lantelio.neoforge1211;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Reads the recipe layouts of JEI's open recipe screen through reflection.
 * Keep the reflection isolated here; missing fields or methods simply yield
 * fewer candidates or slots.
 */
final class JeiRecipeIntrospector {
    /**
     * Pairs the screen rectangle read from one recipe layout with the recipe captured from that
     * layout.
     */
    record RecipeCandidate(Rect2i recipeRect, PinnedRecipe recipe) {
    }

    private static final String JEI_RECIPES_GUI = "mezz.jei.gui.recipes.RecipesGui";
    /**
     * Assumed pixel pitch between neighbouring JEI slots. Slot offsets are divided by it to get
     * grid columns and rows.
     */
    private static final int JEI_SLOT_STEP = 18;
    /**
     * One displayed slot. x and y are Integer.MIN_VALUE when no rectangle could be read, and index
     * is the slot's position in the slot list, counting skipped empty slots.
     */
    private record SlotCapture(ItemStack stack, boolean output, int x, int y, int index) {
        boolean hasRect() {
            return x != Integer.MIN_VALUE && y != Integer.MIN_VALUE;
        }
    }
    private JeiRecipeIntrospector() {
    }

    static boolean isJeiRecipesGui(Screen screen) {
        // Compares the exact runtime class name, so a subclass of the recipes GUI does not match.
        return screen != null && JEI_RECIPES_GUI.equals(screen.getClass().getName());
    }

    static List<RecipeCandidate> findCandidates(Screen screen) {
        if (!isJeiRecipesGui(screen)) {
            return List.of();
        }

        // A null layouts object makes the next readField return null too, so the single instanceof
        // check below covers both missing fields.
        Object layouts = readField(screen, "layouts");
        Object recipeLayouts = readField(layouts, "recipeLayoutsWithButtons");
        if (!(recipeLayouts instanceof Iterable<?> iterable)) {
            return List.of();
        }

        List<RecipeCandidate> candidates = new ArrayList<>();
        for (Object wrapped : iterable) {
            // A layout whose accessor or rectangle can't be read is skipped, and the rest of the
            // list is still collected.
            Object recipeLayout = invokeAny(wrapped, "getRecipeLayout", "recipeLayout");
            if (recipeLayout == null) {
                continue;
            }
            // Prefers the rectangle with border and falls back to the plain one.
            Object rectValue = invokeAny(recipeLayout, "getRectWithBorder", "getRect");
            if (!(rectValue instanceof Rect2i recipeRect)) {
                continue;
            }
            PinnedRecipe pinned = toPinnedRecipe(recipeLayout, recipeRect);
            candidates.add(new RecipeCandidate(recipeRect, pinned));
        }
        return candidates;
    }

    private static PinnedRecipe toPinnedRecipe(Object recipeLayout, Rect2i recipeRect) {
        // Used when the category or its title can't be read, or the title is not a Component.
        String category = "Pinned Recipe";
        Object recipeCategory = invokeAny(recipeLayout, "getRecipeCategory");
        Object titleValue = invokeAny(recipeCategory, "getTitle");
        if (titleValue instanceof Component component) {
            category = component.getString();
        }

        List<SlotCapture> captures = captureSlots(recipeLayout);

        // The recipe keeps only the top-left corner of its rectangle.
        return new PinnedRecipe(category, recipeRect.getX(), recipeRect.getY(),
                toPinnedStacks(captures));
    }

    private static List<SlotCapture> captureSlots(Object recipeLayout) {
        List<SlotCapture> captures = new ArrayList<>();
        Object slotsView = invokeAny(recipeLayout, "getRecipeSlotsView");
        Object slotViews = invokeAny(slotsView, "getSlotViews");
        if (!(slotViews instanceof Iterable<?> iterable)) {
            return captures;
        }

        int index = 0;
        for (Object slotView : iterable) {
            // Empty or non-ItemStack slots still advance index, so index stays aligned with the
            // slot order of the layout.
            Optional<?> displayed = optionalResult(invokeAny(slotView, "getDisplayedItemStack"));
            if (displayed.isEmpty() || !(displayed.get() instanceof ItemStack displayedStack) || displayedStack.isEmpty()) {
                index++;
                continue;
            }

            Object role = invokeAny(slotView, "getRole");
            // The role is matched on its string form. A null role becomes "null" and counts as an
            // input.
            boolean output = "OUTPUT".equals(String.valueOf(role));
            Rect2i slotRect = slotRect(slotView);
            int slotX = slotRect == null ? Integer.MIN_VALUE : slotRect.getX();
            int slotY = slotRect == null ? Integer.MIN_VALUE : slotRect.getY();
            captures.add(new SlotCapture(displayedStack, output, slotX, slotY, index++));
        }
        return captures;
    }

    private static List<PinnedStack> toPinnedStacks(List<SlotCapture> captures) {
        List<PinnedStack> pinned = new ArrayList<>();
        // Inputs sort by y, then x, then the original index. Unpositioned slots sort last through
        // MAX_VALUE keys. Example: slots at (10,0), (0,18) and (0,0) order as (0,0), (10,0),
        // (0,18).
        List<SlotCapture> inputs = captures.stream()
                .filter(capture -> !capture.output())
                .sorted(Comparator
                        .comparingInt((SlotCapture capture) -> capture.hasRect() ? capture.y() : Integer.MAX_VALUE)
                        .thenComparingInt(capture -> capture.hasRect() ? capture.x() : Integer.MAX_VALUE)
                        .thenComparingInt(SlotCapture::index))
                .toList();

        // Outputs come first in the result, in capture order, each with column and row -1.
        captures.stream()
                .filter(SlotCapture::output)
                .forEach(capture -> pinned.add(PinnedStack.fromStack(capture.stack(), true, -1, -1)));

        // The smallest x and y among positioned inputs form the grid origin. MIN_VALUE means no
        // input had a position, which sends every input to the fallback branch.
        int minX = inputs.stream()
                .filter(SlotCapture::hasRect)
                .mapToInt(SlotCapture::x)
                .min()
                .orElse(Integer.MIN_VALUE);
        int minY = inputs.stream()
                .filter(SlotCapture::hasRect)
                .mapToInt(SlotCapture::y)
                .min()
                .orElse(Integer.MIN_VALUE);

        boolean[][] occupied = new boolean[3][3];
        int fallbackIndex = 0;
        for (SlotCapture input : inputs) {
            int column;
            int row;
            if (input.hasRect() && minX != Integer.MIN_VALUE && minY != Integer.MIN_VALUE) {
                // Example: with minX 20, x 56 gives 36/18 = 2.0, which is column 2. x 65 gives
                // 2.5, which rounds to 3 and is clamped to 2.
                column = clamp(Math.round((input.x() - minX) / (float) JEI_SLOT_STEP), 0, 2);
                row = clamp(Math.round((input.y() - minY) / (float) JEI_SLOT_STEP), 0, 2);
            } else {
                // fallbackIndex counts every input placed so far, not only unpositioned ones. From
                // nine on all cells are taken, so the row stays on the grid and the check below stops.
                column = fallbackIndex % 3;
                row = Math.min(fallbackIndex / 3, 2);
            }
            // A taken cell, from rounding collisions or clamping, moves the input to the first
            // free cell in row-major order. Once all nine cells are full, the remaining inputs are
            // dropped.
            if (occupied[row][column]) {
                int free = firstFreeSlot(occupied);
                if (free < 0) {
                    break;
                }
                row = free / 3;
                column = free % 3;
            }
            occupied[row][column] = true;
            pinned.add(PinnedStack.fromStack(input.stack(), false, column, row));
            fallbackIndex++;
        }
        return pinned;
    }

    private static int firstFreeSlot(boolean[][] occupied) {
        // Scans row by row and returns row*3+column, or -1 when all nine cells are taken.
        for (int index = 0; index < 9; index++) {
            if (!occupied[index / 3][index % 3]) {
                return index;
            }
        }
        return -1;
    }

    private static Rect2i slotRect(Object slotView) {
        // A null result means the slot has no known position.
        Object rectValue = invokeAny(slotView, "getRect", "getAreaIncludingBackground");
        return rectValue instanceof Rect2i rect ? rect : null;
    }

    private static Optional<?> optionalResult(Object value) {
        // Any result that is not an Optional, null included, counts as empty.
        return value instanceof Optional<?> optional ? optional : Optional.empty();
    }

    private static Object readField(Object target, String name) {
        if (target == null) {
            return null;
        }
        Class<?> type = target.getClass();
        // Climbs the superclass chain because getDeclaredField only sees one class's own fields.
        // The nearest class that declares the name wins.
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (ReflectiveOperationException ignored) {
                type = type.getSuperclass();
            }
        }
        return null;
    }

    private static Object invokeAny(Object target, String... methodNames) {
        if (target == null) {
            return null;
        }
        for (String methodName : methodNames) {
            try {
                // getMethod finds only public no-argument methods, inherited ones included.
                Method method = target.getClass().getMethod(methodName);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (ReflectiveOperationException ignored) {
                // Try the next known upstream name.
            }
        }
        return null;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}

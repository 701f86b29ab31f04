/*
 * Checks how the recipes shown on JEI's screen become pinned stacks on a 3 by 3 grid. Each test
 * builds one recipe layout from slot views and compares the stacks the introspector returns for
 * it. The tests cover outputs going first, pixel positions rounding to cells 18 px apart, clashes
 * moving to a free cell, slots without a rect filling in after the others, and the ninth cell as
 * the limit.
 */
package com.lantelio.neoforge1211;

import static com.lantelio.neoforge1211.TestGame.slot;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import mezz.jei.gui.recipes.RecipesGui;
import mezz.jei.gui.recipes.RecipesGui.Role;
import mezz.jei.gui.recipes.RecipesGui.SlotView;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class JeiRecipeIntrospectorTest {
    /**
     * Builds JEI's screen on a single layout titled Test and returns the stacks of its first
     * candidate, which for one layout is that layout's recipe.
     */
    private static List<PinnedStack> stacksOf(SlotView... slots) {
        RecipesGui screen = new RecipesGui(List.of(TestGame.recipe("Test", new Rect2i(0, 0, 100, 60), slots)));
        return JeiRecipeIntrospector.findCandidates(screen).get(0).recipe().stacks;
    }

    @Test
    void slotPositionsBecomeGridCellsWithTheOutputsFirst() {
        // Outputs come first with cell -1, -1. Inputs count in 18 px steps from the stick at 10,
        // 10, so raw iron at 28 is one cell right and the planks at 46, 28 are two right and one
        // down. They are listed by top edge, then left edge, not in the order given.
        assertEquals(List.of(
                        new PinnedStack("minecraft:iron_ingot", 1, true, -1, -1),
                        new PinnedStack("minecraft:stick", 1, false, 0, 0),
                        new PinnedStack("minecraft:raw_iron", 1, false, 1, 0),
                        new PinnedStack("minecraft:oak_planks", 1, false, 2, 1)),
                stacksOf(
                        slot(Items.OAK_PLANKS, Role.INPUT, 46, 28),
                        slot(Items.IRON_INGOT, Role.OUTPUT, 90, 10),
                        slot(Items.RAW_IRON, Role.INPUT, 28, 10),
                        slot(Items.STICK, Role.INPUT, 10, 10)));
    }

    /**
     * Raw iron, 2 px off the stick, rounds to the stick's cell and moves on to the first free one; the
     * ingot without a rect is placed last, by how many inputs came before it.
     */
    @Test
    void takenCellsMoveToTheFirstFreeOneAndSlotsWithoutARectComeLast() {
        // The order follows pixel top, then left: stick 10,10, planks 46,10, raw iron 12,12,
        // pickaxe 46,46, then the rectless ingot. Four inputs come before the ingot, so it gets
        // cell index 4: column 4 % 3 = 1, row 4 / 3 = 1.
        assertEquals(List.of(
                        new PinnedStack("minecraft:stick", 1, false, 0, 0),
                        new PinnedStack("minecraft:oak_planks", 1, false, 2, 0),
                        new PinnedStack("minecraft:raw_iron", 1, false, 1, 0),
                        new PinnedStack("minecraft:wooden_pickaxe", 1, false, 2, 2),
                        new PinnedStack("minecraft:iron_ingot", 1, false, 1, 1)),
                stacksOf(
                        new SlotView(new ItemStack(Items.IRON_INGOT, 1), Role.INPUT, null),
                        slot(Items.OAK_PLANKS, Role.INPUT, 46, 10),
                        slot(Items.STICK, Role.INPUT, 10, 10),
                        slot(Items.RAW_IRON, Role.INPUT, 12, 12),
                        slot(Items.WOODEN_PICKAXE, Role.INPUT, 46, 46)));
    }

    /** A tenth input without a rect, after all nine cells are taken, is left out. */
    @Test
    void anInputWithoutARectAfterAFullGridIsLeftOut() {
        SlotView[] slots = new SlotView[10];
        for (int cell = 0; cell < 9; cell++) {
            // Lays the sticks out 18 px apart, filling each row of three before the next. For
            // example, cell 5 sits at 36, 18, which is grid cell 2, 1.
            slots[cell] = slot(Items.STICK, Role.INPUT, cell % 3 * 18, cell / 3 * 18);
        }
        slots[9] = new SlotView(new ItemStack(Items.RAW_IRON, 1), Role.INPUT, null);
        List<PinnedStack> stacks = stacksOf(slots);
        // Only the nine sticks remain; the rectless raw iron found no free cell.
        assertEquals(9, stacks.size());
        // The last kept stack is the ninth stick, in the bottom-right cell.
        assertEquals(new PinnedStack("minecraft:stick", 1, false, 2, 2), stacks.get(8));
    }
}

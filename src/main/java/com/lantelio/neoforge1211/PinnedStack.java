/*
 * Stored form of one item stack: a registry id string, a count, an output flag and a position in a
 * 3x3 grid, which toStack turns back into a live ItemStack for drawing.
 */
package com.lantelio.neoforge1211;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

record PinnedStack(String itemId, int count, boolean output, int gridX, int gridY) {
    static PinnedStack fromStack(ItemStack stack, boolean output) {
        // -1 marks a stack with no grid position; the safe getters clamp it to cell 0.
        return fromStack(stack, output, -1, -1);
    }

    static PinnedStack fromStack(ItemStack stack, boolean output, int gridX, int gridY) {
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        return new PinnedStack(id, stack.getCount(), output, gridX, gridY);
    }

    int safeGridX() {
        // Clamps to 0 to 2, so any stored value indexes the 3x3 grid.
        return Math.max(0, Math.min(2, gridX));
    }

    int safeGridY() {
        return Math.max(0, Math.min(2, gridY));
    }

    ItemStack toStack() {
        ResourceLocation id;
        try {
            id = ResourceLocation.parse(itemId);
        } catch (Exception ignored) {
            return ItemStack.EMPTY;
        }

        Item item = BuiltInRegistries.ITEM.get(id);
        // The item registry resolves unknown ids to air, so ids of missing items also become
        // empty.
        if (item == Items.AIR) {
            return ItemStack.EMPTY;
        }
        // A stored count of 0 or less is raised to 1.
        return new ItemStack(item, Math.max(1, count));
    }
}

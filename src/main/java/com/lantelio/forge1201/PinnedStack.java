/*
 * Records one slot of a card as an item registry id string, a count, an output flag and a 3×3 grid
 * position. fromStack captures an ItemStack, and toStack rebuilds it. toStack returns
 * ItemStack.f_41583_ when m_135820_ gives null or the registry lookup yields Items.f_41852_.
 */
package com.lantelio.forge1201;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Minimal serializable item-slot state shown inside a pinned recipe window. */
record PinnedStack(String itemId, int count, boolean output, int gridX, int gridY) {
    static PinnedStack fromStack(ItemStack stack, boolean output) {
        // −1 marks an unknown grid position; safeGridX and safeGridY map it to 0.
        return fromStack(stack, output, -1, -1);
    }

    static PinnedStack fromStack(ItemStack stack, boolean output, int gridX, int gridY) {
        String id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        return new PinnedStack(id, stack.m_41613_(), output, gridX, gridY);
    }

    int safeGridX() {
        // Clamps to 0..2, for example −1 → 0 and 5 → 2.
        return Math.max(0, Math.min(2, gridX));
    }

    int safeGridY() {
        return Math.max(0, Math.min(2, gridY));
    }

    ItemStack toStack() {
        ResourceLocation id = ResourceLocation.m_135820_(itemId);
        if (id == null) {
            return ItemStack.f_41583_;
        }
        Item item = BuiltInRegistries.f_257033_.m_7745_(id);
        if (item == Items.f_41852_) {
            return ItemStack.f_41583_;
        }
        // A stored count of 0 or below becomes 1.
        return new ItemStack(item, Math.max(1, count));
    }
}

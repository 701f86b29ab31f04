/*
 * Checks that toStack gives the shared ItemStack.EMPTY both for an id that does not parse and for
 * an id no item is registered under.
 */
package com.lantelio.neoforge1211;

import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class PinnedStackTest {
    @Test
    void aMalformedOrUnknownItemIdGivesAnEmptyStack() {
        assertSame(ItemStack.EMPTY, new PinnedStack("Not An Id!", 1, false, 0, 0).toStack());
        assertSame(ItemStack.EMPTY, new PinnedStack("minecraft:no_such_item", 1, false, 0, 0).toStack());
    }
}

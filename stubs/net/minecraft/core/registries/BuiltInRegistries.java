// Stand-in for Minecraft 1.21.1's built-in registries: the item registry alone.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<Item> ITEM = new DefaultedRegistry<>(ResourceLocation.parse("air"));

    static {
        // The game registers every item before the first lookup; loading Items does that here.
        Items.bootstrap();
    }

    private BuiltInRegistries() {
    }
}

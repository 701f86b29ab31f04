// Stand-in for Minecraft 1.21.1's item list: air and the items that the example's recipes use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item OAK_PLANKS = register("oak_planks");
    public static final Item STICK = register("stick");
    public static final Item WOODEN_PICKAXE = register("wooden_pickaxe");
    public static final Item RAW_IRON = register("raw_iron");
    public static final Item IRON_INGOT = register("iron_ingot");

    private Items() {
    }

    /** Does nothing itself: calling it loads this class, which registers the items above. */
    public static void bootstrap() {
    }

    private static Item register(String name) {
        Item item = new Item();
        BuiltInRegistries.ITEM.register(ResourceLocation.parse(name), item);
        return item;
    }
}

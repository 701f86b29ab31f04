// Stand-in for Minecraft 1.21.1's item type; an item is known by its registry id alone.
package net.minecraft.world.item;

public class Item {
}

// Stand-in for Minecraft 1.21.1's client entry point: a short example that plays the game's part for
// the mod. With the game directory as its argument (default run/), it constructs the mod as NeoForge
// does, opens JEI's recipe screen on two recipes, presses each recipe's Pin button, saves the frame
// drawn after that as screenshot.png and prints the saved file. Every input reaches the mod through
// NeoForge.EVENT_BUS, as the game posts it.
package net.minecraft.client.main;

import com.lantelio.neoforge1211.LanteLioMod;
import com.mojang.blaze3d.platform.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import javax.imageio.ImageIO;
import mezz.jei.gui.recipes.RecipesGui;
import mezz.jei.gui.recipes.RecipesGui.RecipeLayout;
import mezz.jei.gui.recipes.RecipesGui.Role;
import mezz.jei.gui.recipes.RecipesGui.SlotView;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        File gameDirectory = new File(args.length > 0 ? args[0] : "run");
        Minecraft minecraft = new Minecraft(gameDirectory, new Window(480, 270));
        // NeoForge constructs the mod's @Mod class when it loads the mod.
        new LanteLioMod();

        List<RecipeLayout> recipes = List.of(
                new RecipeLayout(new Rect2i(24, 40, 132, 62), Component.literal("Crafting"), List.of(
                        slot(Items.OAK_PLANKS, Role.INPUT, 30, 46),
                        slot(Items.OAK_PLANKS, Role.INPUT, 48, 46),
                        slot(Items.OAK_PLANKS, Role.INPUT, 66, 46),
                        slot(Items.STICK, Role.INPUT, 48, 64),
                        slot(Items.STICK, Role.INPUT, 48, 82),
                        slot(Items.WOODEN_PICKAXE, Role.OUTPUT, 130, 64))),
                new RecipeLayout(new Rect2i(24, 130, 132, 28), Component.literal("Smelting"), List.of(
                        slot(Items.RAW_IRON, Role.INPUT, 30, 136),
                        slot(Items.IRON_INGOT, Role.OUTPUT, 130, 136))));
        RecipesGui screen = new RecipesGui(recipes);
        minecraft.setScreen(screen);
        render(minecraft, screen, recipes);

        for (RecipeLayout recipe : recipes) {
            // The mod draws a recipe's Pin button 5 px right of its bordered rect and 2 px down.
            Rect2i rect = recipe.getRectWithBorder();
            double x = rect.getX() + rect.getWidth() + 5 + 4;
            double y = rect.getY() + 2 + 4;
            boolean taken = NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, 0)).isCanceled();
            NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonReleased.Pre(screen, x, y, 0));
            System.out.println("Pressed the Pin button of " + recipe.title().getString() + ": "
                    + (taken ? "taken by the mod" : "left to the screen"));
        }

        File screenshot = new File(gameDirectory, "screenshot.png");
        ImageIO.write(render(minecraft, screen, recipes), "png", screenshot);
        System.out.println("Saved " + screenshot);
        System.out.println(Files.readString(gameDirectory.toPath().resolve("config").resolve("lantelio-client.json")));
    }

    private static SlotView slot(Item item, Role role, int x, int y) {
        return new SlotView(new ItemStack(item, 1), role, new Rect2i(x, y, 16, 16));
    }

    /** One frame: the screen draws itself, then the game posts ScreenEvent.Render.Post. */
    private static BufferedImage render(Minecraft minecraft, RecipesGui screen, List<RecipeLayout> recipes) {
        int width = minecraft.getWindow().getGuiScaledWidth();
        int height = minecraft.getWindow().getGuiScaledHeight();
        BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(frame);
        graphics.fill(0, 0, width, height, 0xFF8B8B8B);
        for (RecipeLayout recipe : recipes) {
            Rect2i rect = recipe.getRectWithBorder();
            graphics.fill(rect.getX(), rect.getY(), rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight(), 0xFFC6C6C6);
            graphics.drawString(minecraft.font, recipe.title(), rect.getX(), rect.getY() - 10, 0xFFFFFFFF, true);
            for (SlotView slot : recipe.slots()) {
                graphics.renderItem(slot.stack(), slot.getRect().getX(), slot.getRect().getY());
            }
        }
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, 0, 0, 0.0F));
        return frame;
    }
}

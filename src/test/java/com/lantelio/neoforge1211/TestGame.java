package com.lantelio.neoforge1211;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Window;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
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
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Plays the game's part in the tests: a client with a 480x270 GUI-scaled window, and inputs and
 * frames posted on NeoForge.EVENT_BUS as the game posts them.
 */
final class TestGame {
    static final int BORDER = 0xFF76AFE7;
    static final RecipeLayout CRAFTING = recipe("Crafting", new Rect2i(20, 40, 120, 60),
            slot(Items.OAK_PLANKS, Role.INPUT, 26, 46),
            slot(Items.OAK_PLANKS, Role.INPUT, 44, 46),
            slot(Items.STICK, Role.INPUT, 44, 64),
            slot(Items.WOODEN_PICKAXE, Role.OUTPUT, 110, 64));
    /** A point on CRAFTING's Pin button, which the mod draws 5 px right of the recipe and 2 px down. */
    static final int PIN_X = 20 + 120 + 5 + 2;
    static final int PIN_Y = 40 + 2 + 2;

    final Path dir;
    final Minecraft minecraft;

    TestGame(Path dir) {
        this.dir = dir;
        minecraft = new Minecraft(dir.toFile(), new Window(480, 270));
    }

    /** The game with the mod constructed, as NeoForge constructs it. */
    static TestGame started(Path dir) {
        TestGame game = new TestGame(dir);
        new LanteLioMod();
        return game;
    }

    static RecipeLayout recipe(String title, Rect2i rect, SlotView... slots) {
        return new RecipeLayout(rect, Component.literal(title), List.of(slots));
    }

    static SlotView slot(Item item, Role role, int x, int y) {
        return new SlotView(new ItemStack(item, 1), role, new Rect2i(x, y, 16, 16));
    }

    static int itemColor(Item item) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        new GuiGraphics(image).renderItem(new ItemStack(item, 1), 0, 0);
        return image.getRGB(8, 8);
    }

    void open(RecipeLayout... recipes) {
        minecraft.setScreen(new RecipesGui(List.of(recipes)));
    }

    /** Opens JEI's screen on CRAFTING, draws it once and pins the recipe: the card lands at 318, 18. */
    void pinCrafting() {
        open(CRAFTING);
        renderScreen();
        press(PIN_X, PIN_Y, 0);
        release(PIN_X, PIN_Y);
    }

    BufferedImage renderScreen() {
        BufferedImage frame = new BufferedImage(480, 270, BufferedImage.TYPE_INT_ARGB);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(minecraft.screen, new GuiGraphics(frame), -1, -1, 0.0F));
        return frame;
    }

    BufferedImage renderHud() {
        BufferedImage frame = new BufferedImage(480, 270, BufferedImage.TYPE_INT_ARGB);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics(frame)));
        return frame;
    }

    /** Each input returns whether the mod cancelled it, keeping it from the screen. */
    boolean press(double x, double y, int button) {
        return NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(minecraft.screen, x, y, button)).isCanceled();
    }

    boolean release(double x, double y) {
        return NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonReleased.Pre(minecraft.screen, x, y, 0)).isCanceled();
    }

    boolean drag(double x, double y) {
        return NeoForge.EVENT_BUS.post(new ScreenEvent.MouseDragged.Pre(minecraft.screen, x, y, 0)).isCanceled();
    }

    Path savedFile() {
        return dir.resolve("config").resolve("lantelio-client.json");
    }

    JsonElement saved() throws IOException {
        return JsonParser.parseString(Files.readString(savedFile()));
    }

    /** The saved card's field, such as x or scale. */
    double savedCard(int index, String field) throws IOException {
        return saved().getAsJsonArray().get(index).getAsJsonObject().get(field).getAsDouble();
    }
}

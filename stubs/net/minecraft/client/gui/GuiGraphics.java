// Stand-in for Minecraft 1.21.1's GUI drawing: it draws with Java2D into an image of the GUI-scaled
// window under the pose's transform, so that a frame can be saved and looked at. Text uses a Java2D
// font of about the game's size, and an item is drawn as a plain 16x16 mark in a colour of its id.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image) {
        graphics = image.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8));
    }

    public PoseStack pose() {
        return pose;
    }

    /** Fills the rectangle between two corners given in either order, as the game does. */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        graphics.setTransform(pose.last());
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** y is the top of the text; the game's glyphs are 7 px above their baseline. */
    public void drawString(Font font, String text, int x, int y, int argb, boolean shadow) {
        graphics.setTransform(pose.last());
        if (shadow) {
            // The game's shadow is the text colour at a quarter of its brightness, 1 px down-right.
            graphics.setColor(new Color((argb & 0xFC000000) | ((argb & 0xFCFCFC) >> 2), true));
            graphics.drawString(text, x + 1, y + 8);
        }
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, y + 7);
    }

    public void drawString(Font font, Component text, int x, int y, int argb, boolean shadow) {
        drawString(font, text.getString(), x, y, argb, shadow);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        int rgb = BuiltInRegistries.ITEM.getKey(stack.getItem()).hashCode() & 0xFFFFFF;
        fill(x, y, x + 16, y + 16, 0xFF000000 | rgb);
    }

    /** Writes a stack's count at the slot's bottom right when it holds more than one item. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() != 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 17 - graphics.getFontMetrics().stringWidth(count), y + 9, 0xFFFFFFFF, true);
        }
    }
}

/*
 * Forwards NeoForge client screen and HUD events to PinOverlay. After a screen renders, it passes
 * the screen and mouse state. After the HUD renders with no screen open, it draws the pinned
 * cards. Mouse press, release and drag events are cancelled whenever PinOverlay returns true for
 * them.
 */
package com.lantelio.neoforge1211;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

final class ClientEvents {
    private ClientEvents() {
    }

    static void onRenderScreenPost(ScreenEvent.Render.Post event) {
        PinOverlay.renderScreen(
                event.getGuiGraphics(),
                event.getScreen(),
                event.getMouseX(),
                event.getMouseY(),
                event.getPartialTick());
    }

    static void onRenderGuiPost(RenderGuiEvent.Post event) {
        // Runs only when no screen is open. It passes -1 for both mouse coordinates, since no
        // cursor position is read on this path.
        if (Minecraft.getInstance().screen == null) {
            PinOverlay.renderPinnedCards(event.getGuiGraphics(), -1, -1);
        }
    }

    /**
     * Cancelling the Pre event stops the open screen from also handling a click that the overlay
     * reported as handled.
     */
    static void onMouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        if (PinOverlay.mouseClicked(event.getScreen(), event.getMouseX(), event.getMouseY(), event.getButton())) {
            event.setCanceled(true);
        }
    }

    static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
        if (PinOverlay.mouseReleased(event.getMouseX(), event.getMouseY(), event.getButton())) {
            event.setCanceled(true);
        }
    }

    static void onMouseDragged(ScreenEvent.MouseDragged.Pre event) {
        if (PinOverlay.mouseDragged(event.getMouseX(), event.getMouseY(), event.getMouseButton())) {
            event.setCanceled(true);
        }
    }
}

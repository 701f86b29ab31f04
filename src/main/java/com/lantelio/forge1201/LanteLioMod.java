/*
 * Registers five ClientEvents handlers on the Forge event bus when the mod is constructed. They
 * cover screen rendering, GUI overlay rendering, and mouse click, release and drag events.
 */
package com.lantelio.forge1201;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

@Mod("lantelio")
public final class LanteLioMod {
    public static final String MOD_ID = "lantelio";

    public LanteLioMod() {
        // Forge works out which event type to deliver from each method reference's parameter type.
        MinecraftForge.EVENT_BUS.addListener(ClientEvents::onRenderScreenPost);
        MinecraftForge.EVENT_BUS.addListener(ClientEvents::onRenderGuiOverlayPost);
        MinecraftForge.EVENT_BUS.addListener(ClientEvents::onMouseClicked);
        MinecraftForge.EVENT_BUS.addListener(ClientEvents::onMouseReleased);
        MinecraftForge.EVENT_BUS.addListener(ClientEvents::onMouseDragged);
    }
}

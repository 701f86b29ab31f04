/*
 * Registers five ClientEvents handlers on the NeoForge event bus when the mod is constructed,
 * covering screen and in-game GUI rendering plus mouse click, release and drag input.
 */
package com.lantelio.neoforge1211;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(LanteLioMod.MOD_ID)
public final class LanteLioMod {
    public static final String MOD_ID = "lantelio";

    public LanteLioMod() {
        NeoForge.EVENT_BUS.addListener(ClientEvents::onRenderScreenPost);
        NeoForge.EVENT_BUS.addListener(ClientEvents::onRenderGuiPost);
        NeoForge.EVENT_BUS.addListener(ClientEvents::onMouseClicked);
        NeoForge.EVENT_BUS.addListener(ClientEvents::onMouseReleased);
        NeoForge.EVENT_BUS.addListener(ClientEvents::onMouseDragged);
    }
}

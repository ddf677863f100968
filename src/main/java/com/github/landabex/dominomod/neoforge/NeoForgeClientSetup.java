package com.github.landabex.dominomod.neoforge;

import com.github.landabex.dominomod.client.DominoRenderer;
import com.github.landabex.dominomod.registry.ModContent;

import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * NeoForge client mod-bus listener for {@link EntityRenderersEvent.RegisterRenderers}.
 *
 * This listener is only added when {@code FMLEnvironment.getDist() == Dist.CLIENT}.
 */
public final class NeoForgeClientSetup {
    private NeoForgeClientSetup() {}

    /**
     * Registers the custom {@link DominoRenderer} block-entity renderer.
     */
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModContent.DOMINO_BLOCK_ENTITY.get(), DominoRenderer::new);
    }
}

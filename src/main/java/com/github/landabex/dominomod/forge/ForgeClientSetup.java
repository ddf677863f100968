/*
 * Client-side listener that binds DominoRenderer to the domino block entity type when Forge fires
 * its renderer registration event.
 */
package com.github.landabex.dominomod.forge;

import com.github.landabex.dominomod.client.DominoRenderer;
import com.github.landabex.dominomod.registry.ModContent;

import net.minecraftforge.client.event.EntityRenderersEvent;

public final class ForgeClientSetup {

    private ForgeClientSetup() {
    }

    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // get() on the deferred type only works once ModRegistry's entries have been committed and
        // registered.
        event.registerBlockEntityRenderer(ModContent.DOMINO_BLOCK_ENTITY.get(), DominoRenderer::new);
    }
}

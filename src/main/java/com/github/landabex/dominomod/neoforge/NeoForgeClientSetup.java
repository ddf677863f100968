package com.github.landabex.dominomod.neoforge;

import com.github.landabex.dominomod.client.DominoPlacementPreview;
import com.github.landabex.dominomod.client.DominoRenderer;
import com.github.landabex.dominomod.client.DominoTargeting;
import com.github.landabex.dominomod.registry.ModContent;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ExtractBlockOutlineRenderStateEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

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

    /**
     * Game-bus listener: submits the placement preview and the aimed domino's tilted outline.
     */
    public static void onSubmitCustomGeometry(SubmitCustomGeometryEvent event) {
        Vec3 cameraPos = event.getLevelRenderState().cameraRenderState.pos;
        float pt = Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false);
        DominoPlacementPreview.render(event.getPoseStack(), event.getSubmitNodeCollector(), cameraPos);
        DominoTargeting.renderOutline(event.getPoseStack(), event.getSubmitNodeCollector(), cameraPos, pt);
    }

    /**
     * Game-bus listener: vanilla's block outline is not drawn while a domino is targeted.
     */
    public static void onExtractBlockOutline(ExtractBlockOutlineRenderStateEvent event) {
        if (DominoTargeting.active()) {
            event.setCanceled(true);
        }
    }
}

/*
 * Draws a domino's block model into the crack decal's vertex consumer using the same facing turn
 * and lean as the domino itself, so the crack texture sits on the tilted shape. Any other block
 * gets false back, leaving the decal to the caller.
 */
package com.github.landabex.dominomod.client;

import com.github.landabex.dominomod.block.DominoBlock;
import com.github.landabex.dominomod.block.DominoBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.model.BlockModelPart;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders the block-breaking crack decal on a domino, following its tilt.
 */
public final class DominoBreakingDecal {

    private DominoBreakingDecal() {
    }

    public static boolean render(
            BlockRenderDispatcher blockRenderDispatcher,
            BlockState state,
            BlockPos pos,
            BlockAndTintGetter level,
            PoseStack poseStack,
            VertexConsumer consumer
    ) {
        if (!(state.getBlock() instanceof DominoBlock)) {
            return false;
        }
        // Each ROTATION step is 22.5 degrees, so sixteen steps make a full turn; for example,
        // ROTATION 4 gives 180 - 90 = 90 degrees.
        float facingAngle = 180.0f - state.getValue(DominoBlock.ROTATION) * 22.5f;
        float tiltDegrees = 0.0f;
        Minecraft minecraft = Minecraft.getInstance();
        // The lean stays zero when no client level is loaded or the position holds no domino block
        // entity, so the decal is then drawn upright.
        if (minecraft.level != null) {
            if (minecraft.level.getBlockEntity(pos) instanceof DominoBlockEntity domino) {
                tiltDegrees = DominoGeometry.leanDegrees(
                        state,
                        domino,
                        minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false)
                );
            }
        }
        poseStack.pushPose();
        poseStack.translate(0.5, 0.0, 0.5);
        poseStack.mulPose(Axis.YP.rotationDegrees(facingAngle));
        // The lean hinges on a horizontal axis at floor height, 0.125 blocks off centre along
        // local z.
        poseStack.translate(0.0, 0.0, -0.125f);
        poseStack.mulPose(Axis.XN.rotationDegrees(tiltDegrees));
        poseStack.translate(0.0, 0.0, 0.125f);
        poseStack.translate(-0.5, 0.0, -0.5);

        BlockStateModel model = blockRenderDispatcher.getBlockModel(state);
        // Seeding from the state's position seed makes collectParts pick the same model parts as
        // the normal render.
        RandomSource random = RandomSource.create();
        random.setSeed(state.getSeed(pos));
        List<BlockModelPart> parts = new ArrayList<>();
        model.collectParts(random, parts);
        blockRenderDispatcher.getModelRenderer().tesselateBlock(
                level,
                parts,
                state,
                pos,
                poseStack,
                consumer,
                true,
                OverlayTexture.NO_OVERLAY
        );
        // Popping restores the caller's pose, and true reports the decal as drawn.
        poseStack.popPose();
        return true;
    }
}

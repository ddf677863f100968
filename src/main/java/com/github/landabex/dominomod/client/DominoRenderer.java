/*
 * Renders a domino block entity in two phases: extractRenderState snapshots the yaw, lean, baked
 * block model, render type and model seed into a DominoRenderState, and submit replays them
 * through a PoseStack. The transform order in submit (centre, yaw, hinge-offset lean, back to
 * corner) is the order DominoGeometry reproduces for picking. A null model in the state marks a
 * block that is not a DominoBlock, and nothing is drawn for it.
 */
package com.github.landabex.dominomod.client;

import com.github.landabex.dominomod.block.DominoBlock;
import com.github.landabex.dominomod.block.DominoBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Renders a domino's block model turned to its rotation and leaning about its hinge
 * as it falls.
 */
public class DominoRenderer implements BlockEntityRenderer<DominoBlockEntity, DominoRenderer.DominoRenderState> {
    /**
     * Material flag bit tested on the model to pick the translucent render type over cutout.
     */
    private static final int FLAG_TRANSLUCENT = 1 << 0;
    private static final int[] NO_TINTS = new int[0];

    /**
     * Shared generator, reseeded from the snapshot seed before every part collection so the chosen
     * model parts stay stable from frame to frame.
     */
    private final RandomSource random = RandomSource.create();

    public DominoRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public DominoRenderState createRenderState() {
        return new DominoRenderState();
    }

    @Override
    public void extractRenderState(DominoBlockEntity dom, DominoRenderState state, float pt, Vec3 cameraPos, ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(dom, state, pt, cameraPos, breakProgress);

        // snapshot
        BlockState blockState = dom.getBlockState();
        // A null model here is the signal submit checks to skip drawing entirely.
        if (!(blockState.getBlock() instanceof DominoBlock)) {
            state.model = null;
            return;
        }

        // orientation
        state.yaw = 180f - blockState.getValue(DominoBlock.ROTATION) * 22.5f;
        // Eased by partial tick while falling; 0 when not FALLEN, so an upright domino gets no
        // lean.
        state.lean = DominoGeometry.leanDegrees(blockState, dom, pt);

        // block model: translucent models use the translucent moving-block render type, others cutout
        state.model = Minecraft.getInstance().getModelManager().getBlockStateModelSet().get(blockState);
        state.renderType = state.model.hasMaterialFlag(FLAG_TRANSLUCENT) ? RenderTypes.translucentMovingBlock() : RenderTypes.cutoutMovingBlock();
        // Position-derived seed keeps randomised model variants consistent with how the block
        // would look placed in the world.
        state.modelSeed = blockState.getSeed(dom.getBlockPos());
    }

    @Override
    public void submit(DominoRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.model == null) return;

        poseStack.pushPose();
        poseStack.translate(0.5, 0, 0.5);
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yaw));
        // Works out to -(0.25) * 0.5 = -0.125, so the lean pivots about the bottom edge of the
        // thin face rather than the block centre.
        float hingePivotZ = -(1 - 0.75f) * 0.5f;
        poseStack.translate(0, 0, hingePivotZ);
        // XN applies the negative X rotation that rotXneg in DominoGeometry reproduces.
        poseStack.mulPose(Axis.XN.rotationDegrees(state.lean));
        poseStack.translate(0, 0, -hingePivotZ);
        poseStack.translate(-0.5, 0, -0.5);

        random.setSeed(state.modelSeed);
        List<BlockStateModelPart> parts = new ArrayList<>();
        state.model.collectParts(random, parts);
        if (!parts.isEmpty())
            collector.submitBlockModel(poseStack, state.renderType, parts, NO_TINTS, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        // The crumbling overlay reuses the same parts and pose, so cracks lean with the domino.
        if (state.breakProgress != null)
            collector.submitBreakingBlockModel(poseStack, parts, state.breakProgress.progress());

        poseStack.popPose();
    }

    public static class DominoRenderState extends BlockEntityRenderState {
        public float yaw;
        public float lean;
        public BlockStateModel model;
        public RenderType renderType;
        public long modelSeed;
    }
}

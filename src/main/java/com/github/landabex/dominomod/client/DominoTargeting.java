/*
 * Lets dominoes be targeted by their tilted body rather than their block cell. Each frame,
 * overridePick casts the crosshair ray against the oriented box of every domino near it. If one is
 * hit no farther than vanilla's target, it replaces the client's hit result with it. The chosen
 * position is kept in shared static state, which active() reports and renderOutline uses to draw a
 * leaning outline. overridePick therefore has to run before renderOutline in a frame for the
 * outline to match the current target.
 */
package com.github.landabex.dominomod.client;

import com.github.landabex.dominomod.block.DominoBlock;
import com.github.landabex.dominomod.block.DominoBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

/**
 * Oriented-bounding-box targeting for dominos.
 */
public final class DominoTargeting {

    /** The domino the crosshair is aimed at this frame, used to draw its outline. */
    private static BlockPos active;

    private DominoTargeting() {}

    /**
     * Finds the domino whose oriented bounding box the crosshair ray enters first and, if
     * it is closer than whatever vanilla targeted, assigns it as {@code mc.hitResult}.
     */
    public static void overridePick(float pt) {
        // Cleared first so that a frame with no domino hit leaves no stale outline.
        active = null;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.gameMode == null) return;

        Vec3 eye = mc.player.getEyePosition(pt);
        // Normalised so the ray parameter t returned by clip is a distance in blocks, comparable
        // with maxReach and competing.
        Vec3 look = mc.player.getViewVector(pt).normalize();
        double maxReach = mc.player.blockInteractionRange();
        Vec3 end = eye.add(look.scale(maxReach));

        // Distance to vanilla's target, unless it missed or is itself a domino
        boolean vanillaIsDomino = mc.hitResult instanceof BlockHitResult vbh
                && mc.level.getBlockState(vbh.getBlockPos()).getBlock() instanceof DominoBlock;
        // When vanilla missed or already picked a domino, any domino within reach may win;
        // otherwise it must be no farther than vanilla's hit point.
        double competing = (vanillaIsDomino || mc.hitResult == null || mc.hitResult.getType() == HitResult.Type.MISS)
                ? maxReach : mc.hitResult.getLocation().distanceTo(eye);

        // any domino near the ray whose OBB the ray reaches
        AABB region = new AABB(eye, end).inflate(2);
        // Every block in the ray's bounding box grown by 2 is checked, so a domino whose tilted
        // body leans out of its cell toward the ray is still found.
        BlockPos min = BlockPos.containing(region.minX, region.minY, region.minZ);
        BlockPos max = BlockPos.containing(region.maxX, region.maxY, region.maxZ);

        double bestT = Double.MAX_VALUE;
        BlockPos best = null;
        DominoGeometry.Obb bestObb = null;
        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            BlockState state = mc.level.getBlockState(pos);
            if (!(state.getBlock() instanceof DominoBlock)) continue;
            DominoBlockEntity dom = mc.level.getBlockEntity(pos) instanceof DominoBlockEntity d ? d : null;
            DominoGeometry.Obb obb = DominoGeometry.body(pos, state, dom, pt);
            // A NaN result means the ray misses this box.
            double t = obb.clip(eye, look);
            if (!Double.isNaN(t) && t <= maxReach && t < bestT) {
                bestT = t;
                // Copied because betweenClosed hands out one mutable position that it reuses
                // across iterations.
                best = pos.immutable();
                bestObb = obb;
            }
        }
        // The 0.001 tolerance lets a domino at the same distance as vanilla's hit win the tie.
        if (best == null || bestT > competing + 1e-3) return;

        // The hit location is the block's centre, not the ray's entry point; only the face is
        // taken from the actual entry point on the box.
        Vec3 hitLoc = Vec3.atCenterOf(best);
        Direction face = bestObb.faceFor(eye.add(look.scale(bestT)));
        mc.hitResult = new BlockHitResult(hitLoc, face, best, false);
        active = best;
    }

    public static boolean active() {
        return active != null;
    }

    /** Draws the slightly inflated tilted box outline around the targeted domino. */
    public static void renderOutline(PoseStack poseStack, SubmitNodeCollector collector, Vec3 cameraPos, float pt) {
        if (active == null || poseStack == null || collector == null || cameraPos == null) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        BlockState state = mc.level.getBlockState(active);
        // The block may have changed since it was picked; the stale target is then dropped and
        // nothing is drawn.
        if (!(state.getBlock() instanceof DominoBlock)) {
            active = null;
            return;
        }

        DominoBlockEntity dom = mc.level.getBlockEntity(active) instanceof DominoBlockEntity d ? d : null;
        // Same yaw formula as the placement preview, so the outline turns the same way as a
        // freshly placed domino.
        float yaw = 180f - state.getValue(DominoBlock.ROTATION) * 22.5f;
        float lean = DominoGeometry.leanDegrees(state, dom, pt);

        float lineWidth = mc.getWindow().getAppropriateLineWidth();

        poseStack.pushPose();
        poseStack.translate(active.getX() - cameraPos.x, active.getY() - cameraPos.y, active.getZ() - cameraPos.z);
        poseStack.translate(0.5, 0, 0.5);
        poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
        // -(1 - 0.75) * 0.5 = -0.125, which after the centring shift is z 0.375 in block space at
        // y 0, the bottom edge of the box's low-z face, so the lean tips the box about that edge.
        float hingePivotZ = -(1 - 0.75f) * 0.5f;
        poseStack.translate(0, 0, hingePivotZ);
        poseStack.mulPose(Axis.XN.rotationDegrees(lean));
        poseStack.translate(0, 0, -hingePivotZ);
        poseStack.translate(-0.5, 0, -0.5);
        // Each side of the box is pushed out by 0.02 so the lines sit just outside the body's
        // faces.
        double e = 0.02;
        collector.submitShapeOutline(poseStack,
                Shapes.box(0.125 - e, 0 - e, 0.375 - e, 1 - 0.125 + e, 1.5 + e, 0.625 + e),
                RenderTypes.lines(), ARGB.colorFromFloat(0.95f, 1.0f, 0.85f, 0.05f), lineWidth, true);
        poseStack.popPose();
    }
}

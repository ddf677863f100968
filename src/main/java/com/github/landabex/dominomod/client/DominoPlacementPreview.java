/*
 * Draws a wireframe of where a held domino would land. When the crosshair is on a block and a hand
 * holds a domino item, it builds the same placement context a click would and asks the block for
 * its placement state. It then outlines the body box at that position, turned to the state's
 * rotation. Nothing is kept between frames, so it is called each frame with the current camera
 * position.
 */
package com.github.landabex.dominomod.client;

import com.github.landabex.dominomod.block.DominoBlock;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

/**
 * Ghost outline of the domino that <em>would</em> be placed on the aimed block, using the
 * state {@code DominoBlock#getStateForPlacement} gives there, drawn as a plain shape with
 * no fill, so the player can see the final footprint and direction before placing.
 */
public final class DominoPlacementPreview {

    private DominoPlacementPreview() {}

    /**
     * Returns without drawing if an argument is null, there is no player or level, the target is
     * not a block, no hand holds a domino, or placement would fail, so the outline only shows
     * where a click could place.
     */
    public static void render(PoseStack poseStack, SubmitNodeCollector collector, Vec3 cameraPos) {
        Minecraft mc = Minecraft.getInstance();
        if (poseStack == null || collector == null || cameraPos == null) return;
        if (mc.player == null || mc.level == null) return;
        if (!(mc.hitResult instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK) return;

        // Use the first hand holding a domino.
        InteractionHand hand = null;
        DominoBlock block = null;
        // InteractionHand.values() lists the main hand before the off hand, so the main hand wins
        // when both hold dominoes.
        for (InteractionHand h : InteractionHand.values()) {
            ItemStack stack = mc.player.getItemInHand(h);
            if (stack.getItem() instanceof BlockItem bi && bi.getBlock() instanceof DominoBlock d) {
                hand = h;
                block = d;
                break;
            }
        }
        if (hand == null) return;

        BlockPlaceContext ctx = new BlockPlaceContext(new UseOnContext(mc.player, hand, hit));
        if (!ctx.canPlace()) return;
        BlockState state = block.getStateForPlacement(ctx);
        if (state == null) return;

        BlockPos pos = ctx.getClickedPos();
        // Each rotation step turns the box 22.5 degrees back from 180; for rotation 4 the yaw is
        // 180 − 90 = 90 degrees.
        float yaw = 180f - state.getValue(DominoBlock.ROTATION) * 22.5f;
        float lineWidth = mc.getWindow().getAppropriateLineWidth();

        poseStack.pushPose();
        poseStack.translate(pos.getX() - cameraPos.x, pos.getY() - cameraPos.y, pos.getZ() - cameraPos.z);
        // The yaw is applied about the block's vertical centre line by shifting to (0.5, 0.5) in x
        // and z, rotating, then shifting back.
        poseStack.translate(0.5, 0, 0.5);
        poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
        poseStack.translate(-0.5, 0, -0.5);
        // The box spans x 0.125–0.875, y 0–1.5 and z 0.375–0.625, the same body box
        // DominoTargeting outlines, here with no lean and no margin.
        collector.submitShapeOutline(poseStack,
                Shapes.box(0.125, 0, 0.375, 1 - 0.125, 1.5, 0.625), RenderTypes.lines(),
                ARGB.colorFromFloat(0.9f, 0.25f, 1.0f, 0.55f), lineWidth, true);
        poseStack.popPose();
    }
}

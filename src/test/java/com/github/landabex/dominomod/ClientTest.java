/*
 * Exercises the client side on a NeoForge client load: the block entity renderer's pose as a
 * domino turns and tilts through its fall, the crosshair pick against tilted domino boxes and when
 * vanilla's outline gives way, the placement preview for a domino in hand, and DominoGeometry's
 * easing, clipping and face naming. Each test resets the shared Minecraft instance to a stone
 * floor from -4 to 4 at y 0 and a player at (0.5, 1, -3) holding a red domino. Positions are
 * checked by running the model's top centre through each submitted pose.
 */
package com.github.landabex.dominomod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.landabex.dominomod.block.DominoBlock;
import com.github.landabex.dominomod.client.DominoGeometry;
import com.github.landabex.dominomod.registry.ModContent;

import host.Host;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The domino drawn turned and leaning, aimed at by its tilted box, outlined, and previewed. */
class ClientTest {
    /**
     * The domino's cell, standing on the floor block at y 0.
     */
    private static final BlockPos POS = new BlockPos(0, 1, 0);
    private final Minecraft minecraft = Minecraft.getInstance();
    private Host host;
    private ServerLevel level;

    @BeforeEach
    void setUp() {
        // Loading as a NeoForge client registers the renderer that render() looks up, installs the
        // pick hook that frame() runs, and fills ModContent for the held item.
        host = Host.loadNeoForge(true);
        level = Host.floor(-4, -4, 4, 4);
        // Minecraft.getInstance() is one object for the whole run, so each field a test touches is
        // set afresh here, the aim included, so nothing carries over from the previous test.
        minecraft.level = level;
        minecraft.gameMode = new MultiPlayerGameMode();
        minecraft.hitResult = null;
        minecraft.player = new Player(level, 0.5, 1, -3, 0, 0);
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModContent.ITEMS.get("red_domino").get()));
    }

    /**
     * The yaw is set before the click because the placed domino takes its turn from the player's
     * facing.
     */
    private void place(BlockPos pos, float yaw) {
        minecraft.player.yRot = yaw;
        Host.use(minecraft.player, pos.below(), Direction.UP);
    }

    /** What a frame submits, seen from the player's eye. */
    private List<Host.Submitted> frame(float partialTick) {
        // The collector's camera is the eye and point() adds it back, so submitted points come out
        // in world coordinates.
        Host.Collector collector = new Host.Collector(minecraft.player.getEyePosition(partialTick));
        host.frame(partialTick, collector);
        return collector.submitted;
    }

    /** The renderer's submissions for the domino at POS, from a camera at the origin. */
    private List<Host.Submitted> render(float partialTick, int breaking) {
        // With the camera at the origin, the pose's translation is the cell's own world position.
        Host.Collector collector = new Host.Collector(new Vec3(0, 0, 0));
        // A negative breaking value means no crumbling overlay is passed.
        host.render(level.getBlockEntity(POS), partialTick, breaking < 0 ? null : new ModelFeatureRenderer.CrumblingOverlay(breaking), collector);
        return collector.submitted;
    }

    private static void assertTopAt(Vec3 expected, Host.Submitted submitted) {
        // The model's top centre is (0.5, 1.5, 0.5) in its own coordinates, a block and a half
        // above its base; it must land within 1e-4 of the expected point.
        assertEquals(0, expected.distanceTo(submitted.point(0.5, 1.5, 0.5)), 1e-4, submitted.toString());
    }

    /** Where the top of a domino at POS falling towards +X ends up, leaning by the given degrees. */
    private static Vec3 topLeaning(double degrees) {
        double lean = Math.toRadians(degrees);
        // The top sits 1.5 above and 0.125 behind a hinge on the +X bottom edge at (0.625, 1,
        // 0.5), turned by the lean: at 0 degrees it is (0.5, 2.5, 0.5), at 90 degrees (2.125,
        // 1.125, 0.5).
        return new Vec3(0.625 + 1.5 * Math.sin(lean) - 0.125 * Math.cos(lean), 1 + 1.5 * Math.cos(lean) + 0.125 * Math.sin(lean), 0.5);
    }

    @Test
    void theModelTurnsAndLeansAboutItsHingeAsItFalls() {
        // Yaw -90 gives rotation 4, a board thin along X that can fall towards +X.
        place(POS, -90);
        assertTopAt(new Vec3(0.5, 2.5, 0.5), render(0, -1).get(0));
        // A creature at x 0.1, west of the board, pushes it over towards +X at the current tick.
        new LivingEntity(level, 0.1, 1, 0.5).checkInsideBlocks();
        // Half a tick into a fall the test treats as four ticks long, the lean is 90 degrees times
        // easeOut(0.125).
        assertTopAt(topLeaning(90 * DominoGeometry.easeOut(0.5f / 4)), render(0.5f, -1).get(0));
        Host.tick(level, 4);
        // With breaking progress 3 the renderer submits the model and then the crack overlay.
        List<Host.Submitted> flat = render(0, 3);
        assertTopAt(topLeaning(90), flat.get(0));
        assertEquals("cutout_moving_block", flat.get(0).renderType().name());
        assertEquals(3, flat.get(1).value());
        // The overlay shares the model's pose, so the cracks tilt with the board.
        assertEquals(flat.get(0).pose(), flat.get(1).pose());
    }

    @Test
    void aDominoLeaningOnANeighbourRestsAt74DegreesAndTranslucentModelsDrawTranslucent() {
        place(POS, -90);
        place(new BlockPos(1, 1, 0), -90);
        // Swapping in a model made of a glass part is what makes this domino draw translucent.
        minecraft.getModelManager().getBlockStateModelSet().put(level.getBlockState(POS).getBlock(),
                new BlockStateModel(List.of(new BlockStateModelPart("glass")), 1));
        new LivingEntity(level, 0.1, 1, 0.5).checkInsideBlocks();
        // The first falls onto the fallen second at (1, 1, 0) and stops, leaning on it.
        Host.tick(level, 4);
        assertTopAt(topLeaning(74), render(0, -1).get(0));
        assertEquals("translucent_moving_block", render(0, -1).get(0).renderType().name());
    }

    @Test
    void theCrosshairTakesTheNearestDominoBoxUnlessVanillaHitANearerBlock() {
        // Yaw 0 turns both boards to face the player at z -3, one behind the other along +Z.
        place(POS, 0);
        place(new BlockPos(0, 1, 1), 0);
        // A 10 degree downward pitch aims the crosshair at the nearer board's north face.
        minecraft.player.xRot = 10;
        // The picked domino's outline is submitted in this colour.
        assertTrue(frame(0).stream().anyMatch(s -> s.value() == 0xf2ffd80c));
        BlockHitResult hit = (BlockHitResult) minecraft.hitResult;
        assertEquals(POS, hit.getBlockPos());
        assertEquals(Direction.NORTH, hit.getDirection());
        // While the domino box is the aim, frame() reports vanilla's outline cancelled.
        assertTrue(host.frame(0, new Host.Collector(new Vec3(0, 0, 0))));
        // A vanilla hit at z -1 is about 2 blocks from the eye at z -3, nearer than the board's
        // face at z 0.375, so it is kept and its outline is not cancelled.
        minecraft.hitResult = new BlockHitResult(new Vec3(0.5, 2.5, -1), Direction.NORTH, new BlockPos(0, 2, -1), false);
        assertFalse(host.frame(0, new Host.Collector(new Vec3(0, 0, 0))));
        assertEquals(new BlockPos(0, 2, -1), ((BlockHitResult) minecraft.hitResult).getBlockPos());
    }

    @Test
    void withADominoInHandTheNextPlacementIsPreviewedWhereItCanGo() {
        // Yaw 90 faces -X; vanilla's aim is the top of floor block (-2, 0, -3), so the preview
        // goes in the cell above it.
        minecraft.player.yRot = 90;
        minecraft.hitResult = new BlockHitResult(new Vec3(-1.5, 1, -2.5), Direction.UP, new BlockPos(-2, 0, -3), false);
        Host.Submitted preview = frame(0).get(0);
        assertEquals(0xe53fff8c, preview.value());
        // The preview's top centre is over that cell's centre, 1.5 above the floor.
        assertTopAt(new Vec3(-1.5, 2.5, -2.5), preview);
        // Turned by yaw 90, the board's local face at z 0.375 lies at x -2 + 0.625 = -1.375.
        assertEquals(-1.375, preview.point(0.5, 0, 0.375).x, 1e-4);
        place(new BlockPos(-2, 1, -3), 90);
        // With the cell taken, no preview colour appears in the frame.
        assertTrue(frame(0).stream().noneMatch(s -> s.value() == 0xe53fff8c));
        level.removeBlock(new BlockPos(-2, 1, -3), false);
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // With the cell free again but an empty hand, nothing at all is submitted.
        assertTrue(frame(0).isEmpty());
    }

    @Test
    void theBoxEasesClipsAndNamesTheFaceItIsEnteredBy() {
        // These two points pin easeOut: half way in gives 0.75, the end gives 1.
        assertEquals(0.75f, DominoGeometry.easeOut(0.5f));
        assertEquals(1f, DominoGeometry.easeOut(1));
        // Rotation 8 at the origin gives a board whose faces lie at z 0.375 and z 0.625, as the
        // clips below show.
        DominoGeometry.Obb box = DominoGeometry.body(BlockPos.containing(0, 0, 0),
                ModContent.BLOCKS.get("red_domino").get().defaultBlockState().setValue(DominoBlock.ROTATION, 8), null, 0);
        // A ray from z -1 moving +Z enters at z 0.375, 1.375 along.
        assertEquals(1.375, box.clip(new Vec3(0.5, 0.75, -1), new Vec3(0, 0, 1)), 1e-9);
        // A ray moving away never meets the box and gives NaN.
        assertTrue(Double.isNaN(box.clip(new Vec3(0.5, 0.75, -1), new Vec3(0, 0, -1))));
        // From inside, at z 0.5, the clip is the 0.125 to the far face at z 0.625.
        assertEquals(0.125, box.clip(new Vec3(0.5, 0.75, 0.5), new Vec3(0, 0, 1)), 1e-9);
        // A point on a face names it: z 0.375 is the north face, y 1.5 the top.
        assertEquals(Direction.NORTH, box.faceFor(new Vec3(0.5, 0.75, 0.375)));
        assertEquals(Direction.UP, box.faceFor(new Vec3(0.5, 1.5, 0.5)));
    }
}

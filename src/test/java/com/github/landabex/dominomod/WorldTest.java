/*
 * Exercises dominoes on a server-side world built by the host: placement turns a domino to one of
 * 16 rotations, creatures topple it away from themselves, falls spread to neighbours by direction
 * and height, right-clicks stand lone fallen dominoes up, unsupported ones drop, and the shape,
 * rotate and mirror and the saved fall data hold. Each test starts from a fresh dedicated-server
 * load, a stone floor from -4 to 4 at y 0 and a player holding a red domino; helpers place by
 * clicking the top of the block below a cell and topple through DominoBlock.toppleFrom followed by
 * one block tick.
 */
package com.github.landabex.dominomod;

import static com.github.landabex.dominomod.block.DominoBlock.FALLEN;
import static com.github.landabex.dominomod.block.DominoBlock.ROTATION;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.landabex.dominomod.block.DominoBlock;
import com.github.landabex.dominomod.block.DominoBlockEntity;
import com.github.landabex.dominomod.registry.ModContent;

import host.Host;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Dominoes placed, pushed, chained, stood up, dropped, shaped, turned and saved in a world. */
class WorldTest {
    private ServerLevel level;
    private Player player;

    @BeforeEach
    void setUp() {
        // A dedicated-server load: the world logic needs no renderer or client hooks, and it still
        // fills ModContent for the held item.
        Host.loadNeoForge(false);
        level = Host.floor(-4, -4, 4, 4);
        player = new Player(level, 0.5, 1, -3, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModContent.ITEMS.get("red_domino").get()));
    }

    /** Places a domino on the block below pos, as the player facing yaw does. */
    private BlockPos place(int x, int y, int z, float yaw) {
        // Yaw is set before the click since the placed domino takes its turn from it.
        player.yRot = yaw;
        Host.use(player, new BlockPos(x, y - 1, z), Direction.UP);
        return new BlockPos(x, y, z);
    }

    private int rotation(BlockPos pos) {
        return level.getBlockState(pos).getValue(ROTATION);
    }

    private DominoBlockEntity domino(BlockPos pos) {
        return (DominoBlockEntity) level.getBlockEntity(pos);
    }

    private boolean fallen(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Anything other than a domino counts as not fallen, so the check also works on empty or
        // stone cells.
        return state.getBlock() instanceof DominoBlock && state.getValue(FALLEN);
    }

    /** Topples the standing domino at pos towards rotation r (or r + 8), then runs its tick. */
    private void topple(BlockPos pos, int r) {
        // Rotation r is r times 22.5 degrees and the push (-sin, cos) points along it: r 0 pushes
        // towards +Z, r 4 towards -X, r 8 towards -Z.
        double angle = Math.PI * r / 8;
        BlockState state = level.getBlockState(pos);
        ((DominoBlock) state.getBlock()).toppleFrom(level, pos, state, -Math.sin(angle), Math.cos(angle));
        // The state is read again after toppling so the tick runs on the changed state.
        level.getBlockState(pos).tick(level, pos, level.getRandom());
    }

    @Test
    void placingStandsItTurnedToTheNearestOf16AndChecksItsSupport() {
        BlockPos pos = place(0, 1, 0, 100);
        // Yaw 100 is 4.44 steps of 22.5 degrees, nearest 4; the expected 12 is that step plus a
        // half turn of 8.
        assertEquals(12, rotation(pos));
        assertFalse(fallen(pos));
        level.setBlock(new BlockPos(2, 2, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // Clicking the stone's south face puts the domino at (2, 2, 1) with air beneath; two ticks
        // later it is found one cell lower, on the floor.
        Host.use(player, new BlockPos(2, 2, 0), Direction.SOUTH);
        Host.tick(level, 2);
        assertTrue(level.getBlockState(new BlockPos(2, 1, 1)).getBlock() instanceof DominoBlock);
    }

    @Test
    void aCreatureTopplesAStandingDominoAwayFromItselfButSpectatorsThingsAndClientsDoNot() {
        BlockPos pos = place(0, 1, 0, 0);
        BlockPos other = place(2, 1, 0, 0);
        // Three ticks bring the level time to 3, the fall start checked below.
        Host.tick(level, 3);
        // A spectator, a plain Entity and a creature on a client-side copy of the world all touch
        // the board at z 0.1, and none of them topples it.
        player.spectator = true;
        player.setPos(0.5, 1, 0.1);
        player.checkInsideBlocks();
        new Entity(level, 0.5, 1, 0.1).checkInsideBlocks();
        Level client = new Level(true);
        client.setBlock(pos, level.getBlockState(pos), Block.UPDATE_ALL);
        new LivingEntity(client, 0.5, 1, 0.1).checkInsideBlocks();
        assertFalse(fallen(pos) || client.getBlockState(pos).getValue(FALLEN));
        // A server creature north of the first board pushes it towards +Z, rotation 0; one south
        // of the second, at z 0.9, pushes it towards -Z, rotation 8.
        new LivingEntity(level, 0.5, 1, 0.1).checkInsideBlocks();
        new LivingEntity(level, 2.5, 1, 0.9).checkInsideBlocks();
        assertTrue(fallen(pos));
        assertEquals(0, rotation(pos));
        assertEquals(8, rotation(other));
        assertEquals(3, domino(pos).getFallStartTime());
        // The topple's click sound is the first sound recorded, at the domino's cell.
        assertEquals("block.wooden_button.click_on at " + pos, level.sounds.get(0));
    }

    @Test
    void aChainTopplesEachNextOneWhichLeansOnTheOneAheadWithinFourTicks() {
        // Three boards one behind another along +Z, pushed from the north.
        List<BlockPos> row = List.of(place(0, 1, 0, 0), place(0, 1, 1, 0), place(0, 1, 2, 0));
        new LivingEntity(level, 0.5, 1, 0.1).checkInsideBlocks();
        Host.tick(level, 6);
        row.forEach(pos -> assertTrue(fallen(pos)));
        // The middle one lies leaning on the one ahead; the last has nothing ahead to lean on.
        assertTrue(domino(row.get(1)).restsOnNeighbor());
        assertFalse(domino(row.get(2)).restsOnNeighbor());
        // A domino placed after the chain has settled is not knocked over within four ticks by the
        // fallen one behind it.
        BlockPos late = place(0, 1, 3, 0);
        Host.tick(level, 4);
        assertFalse(fallen(late));
    }

    /** Which of the eight dominoes around a centre one fall when it falls towards r. */
    private String toppledAround(int r) {
        // setUp runs again so each direction starts from a fresh floor and player.
        setUp();
        // Yaw r times 22.5 minus 180 gives the centre rotation r by the same nearest-step-plus-8
        // rule.
        BlockPos centre = place(0, 1, 0, r * 22.5f - 180);
        // A domino is placed in each of the nine cells; the centre already holds one.
        BlockPos.betweenClosed(new BlockPos(-1, 1, -1), new BlockPos(1, 1, 1)).forEach(pos -> place(pos.getX(), 1, pos.getZ(), 0));
        topple(centre, r);
        StringBuilder fell = new StringBuilder();
        BlockPos.betweenClosed(new BlockPos(-1, 1, -1), new BlockPos(1, 1, 1)).forEach(pos ->
                fell.append(fallen(pos) && !pos.equals(centre) ? pos.getX() + "," + pos.getZ() + " " : ""));
        return fell.toString();
    }

    @Test
    void straightDiagonalAndInBetweenDirectionsToppleTheirCells() {
        // r 0 pushes straight towards +Z and knocks only the cell in front, (0, 1).
        assertEquals("0,1 ", toppledAround(0));
        // r 2 is 45 degrees towards -X and +Z, reaching the side, the corner and the front cell.
        assertEquals("-1,0 -1,1 0,1 ", toppledAround(2));
        // r 1, 22.5 degrees off straight, takes the front cell and the corner on its side.
        assertEquals("-1,1 0,1 ", toppledAround(1));
    }

    /** Which of the dominoes stacked ahead at the given heights (-1, 0, 1) fall when the one behind falls. */
    private String aheadFalls(List<Integer> heights) {
        setUp();
        BlockState standing = ModContent.BLOCKS.get("red_domino").get().defaultBlockState();
        // The pusher at (3, 2, 0) stands on stone; the column ahead at z 1 holds a domino at each
        // listed height and stone elsewhere, so each domino there has something beneath it.
        level.setBlock(new BlockPos(3, 1, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(3, 2, 0), standing, Block.UPDATE_ALL);
        for (int h = -1; h <= 1; h++) {
            level.setBlock(new BlockPos(3, 2 + h, 1), heights.contains(h) ? standing : Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        }
        // Rotation 0 pushes the pusher towards +Z into that column.
        topple(new BlockPos(3, 2, 0), 0);
        return heights.stream().filter(h -> fallen(new BlockPos(3, 2 + h, 1))).toList().toString();
    }

    @Test
    void theSameHeightFallsFirstThenOneLowerThenOneHigher() {
        // With all three heights present only the one at the same height falls; without it, the
        // lower one; with only the higher one, that one.
        assertEquals("[0]", aheadFalls(List.of(-1, 0, 1)));
        assertEquals("[-1]", aheadFalls(List.of(-1, 1)));
        assertEquals("[1]", aheadFalls(List.of(1)));
    }

    @Test
    void rightClickStandsALoneFallenDominoUpButNotOneLeanedOn() {
        BlockPos pos = place(0, 1, 0, 0);
        BlockPos next = place(0, 1, 1, 0);
        // With an empty hand the click reaches the block instead of placing another domino.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertEquals(InteractionResult.PASS, Host.use(player, pos, Direction.UP));
        topple(pos, 0);
        // The second has fallen with the first leaning on it, so it stays down and the click gives
        // CONSUME.
        assertEquals(InteractionResult.CONSUME, Host.use(player, next, Direction.UP));
        assertTrue(fallen(next));
        // The first, with nothing leaning on it, stands up again with fall and rest cleared,
        // rotation 0 and a wood place sound.
        assertEquals(InteractionResult.SUCCESS, Host.use(player, pos, Direction.UP));
        assertFalse(fallen(pos) || domino(pos).isFalling() || domino(pos).restsOnNeighbor());
        assertEquals(0, rotation(pos));
        assertEquals("block.wood.place at " + pos, level.sounds.get(level.sounds.size() - 1));
    }

    @Test
    void aDominoWithoutSupportDropsKeepingItsFallUntilItLands() {
        BlockPos pos = place(0, 1, 0, 0);
        place(0, 1, 1, 0);
        topple(pos, 0);
        // With stone at y -2 and the floor under the fallen domino removed, it has two cells of
        // air to drop through.
        level.setBlock(new BlockPos(0, -2, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.removeBlock(pos.below(), false);
        Host.tick(level, 8);
        BlockPos landed = new BlockPos(0, -1, 0);
        // It lands at (0, -1, 0) still resting on a neighbour, with its fall start 0 kept and the
        // fall sound played there.
        assertTrue(fallen(landed) && domino(landed).restsOnNeighbor());
        assertEquals(0, domino(landed).getFallStartTime());
        assertEquals("block.wood.fall at " + landed, level.sounds.get(level.sounds.size() - 1));
        // A fallen domino at the world's lowest y has no cell below, and four ticks later it is
        // still there and fallen.
        BlockPos bottom = new BlockPos(3, level.getMinY(), 3);
        level.setBlock(bottom, level.getBlockState(landed), Block.UPDATE_ALL);
        Host.tick(level, 4);
        assertTrue(fallen(bottom));
    }

    @Test
    void theShapeIsAThinBoardTurnedOrALowSlabWithoutCollision() {
        DominoBlock block = (DominoBlock) ModContent.BLOCKS.get("red_domino").get();
        BlockState standing = block.defaultBlockState();
        // Standing at rotation 0 the board starts at z 0.375; rotation 4 moves that bound onto X.
        assertEquals(0.375, block.getShape(standing, level, null, null).bounds().minZ);
        assertEquals(0.375, block.getShape(standing.setValue(ROTATION, 4), level, null, null).bounds().minX);
        // Fallen, it is a slab 5/16 high.
        assertEquals(5 / 16.0, block.getShape(standing.setValue(FALLEN, true), level, null, null).bounds().maxY);
        // Standing, it has no collision box at all.
        assertTrue(block.getCollisionShape(standing, level, null, null).isEmpty());
    }

    @Test
    void rotatingAndMirroringTurnTheRotationIn16Steps() {
        DominoBlock block = (DominoBlock) ModContent.BLOCKS.get("red_domino").get();
        BlockState three = block.defaultBlockState().setValue(ROTATION, 3);
        // A quarter turn clockwise adds 4 steps: 3 becomes 7.
        assertEquals(7, block.rotate(three, Rotation.CLOCKWISE_90).getValue(ROTATION));
        // FRONT_BACK turns 3 into 13, that is 16 - 3; LEFT_RIGHT turns it into 5, that is 8 - 3.
        assertEquals(13, block.mirror(three, Mirror.FRONT_BACK).getValue(ROTATION));
        assertEquals(5, block.mirror(three, Mirror.LEFT_RIGHT).getValue(ROTATION));
    }

    @Test
    void theFallIsSavedLoadedAndSentToClients() {
        BlockPos pos = place(0, 1, 0, 0);
        place(0, 1, 1, 0);
        // Cleared so the first update recorded is the topple's.
        level.blockUpdatesSent.clear();
        topple(pos, 0);
        assertEquals(pos, level.blockUpdatesSent.get(0));
        DominoBlockEntity loaded = new DominoBlockEntity(pos, level.getBlockState(pos));
        // A save and load on a fresh block entity keeps both the fall and the rest.
        loaded.loadCustomOnly(domino(pos).saveCustomOnly(null));
        assertTrue(loaded.isFalling() && loaded.restsOnNeighbor());
        CompoundTag sent = ((ClientboundBlockEntityDataPacket) domino(pos).getUpdatePacket()).tag();
        // The fall began at level time 0; -1 would mean the key was absent.
        assertEquals(0, sent.getLongOr("FallStart", -1));
        // An empty tag clears both the fall and the rest.
        loaded.loadCustomOnly(new CompoundTag());
        assertFalse(loaded.isFalling() || loaded.restsOnNeighbor());
    }
}

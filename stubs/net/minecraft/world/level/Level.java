// Stand-in for Minecraft's Level: block states and block entities by position, scheduled ticks, sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps blocks in a map without chunks or build height; setBlock ignores its flags, returns true,
 * and on the server updates neighbour shapes but calls no neighborChanged, unlike Minecraft, which
 * honours the flags and returns false outside the world.
 */
public class Level implements LevelReader, ScheduledTickAccess {
    protected record ScheduledTick(BlockPos pos, Block block) {}

    protected final Map<ScheduledTick, Long> scheduledTicks = new LinkedHashMap<>();
    protected long gameTime;
    /** What the host played and sent, one line each, in order. */
    public final List<String> sounds = new ArrayList<>();
    public final List<BlockPos> blockUpdatesSent = new ArrayList<>();

    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final RandomSource random = RandomSource.create();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public int getMinY() {
        // Fixed here; Minecraft reads it from the dimension type.
        return -64;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public Collection<BlockEntity> blockEntities() {
        return blockEntities.values();
    }

    /** Keeps the block entity of the same block, else makes a new one; server side, onPlace and the neighbours' updateShape. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        states.put(pos, state);
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null && old.getBlock() == state.getBlock()) {
            blockEntity.setBlockState(state);
        } else {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                blockEntity = entityBlock.newBlockEntity(pos, state);
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        if (!clientSide) {
            state.onPlace(this, pos, old, false);
            for (Direction direction : Direction.values()) {
                BlockPos neighbour = pos.relative(direction);
                getBlockState(neighbour).updateShape(this, this, neighbour, direction.getOpposite(), pos, state, random);
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // isMoving is ignored; Minecraft adds it to the flags and keeps the position's fluid.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Schedules a tick; a position already scheduled for that block keeps its first time. */
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduledTicks.putIfAbsent(new ScheduledTick(pos, block), gameTime + delay);
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound.location() + " at " + pos);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        blockUpdatesSent.add(pos);
    }
}

/*
 * Implements a small domino that stands in one of 16 horizontal directions and topples when a
 * living entity walks into it, passing the fall on to dominoes ahead. Both entityInside and
 * toppleInColumn call toppleFrom, which picks a fall direction from a push hint. topple then
 * writes the fallen state, records the start time in the DominoBlockEntity and schedules a tick.
 * That tick either moves the block down one step when air is below or, within 4 game ticks of the
 * start, calls propagate to topple standing dominoes in nearby cells. The ROTATION value drives
 * placement, shape choice and the direction math, where direction and forwardCell turn it into a
 * vector and a neighbour cell offset. Right-clicking a fallen domino stands it up again unless
 * another fallen domino leans on it.
 */
package com.github.landabex.dominomod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * ミニチュアのドミノブロック。
 * <p>
 * {@link #ROTATION} で 16 方向の向きを持ち、{@link #FALLEN} で倒れているかどうかを表す。
 * 生物が触れると倒れ、向きに応じて前方のドミノへ連鎖する。
 */
public class DominoBlock extends Block implements EntityBlock {
    /**
     * Sixteen steps of 22.5° each; direction() maps step 0 to +Z and step 4 to -X, so the value is
     * the way the domino faces and, once fallen, the way it fell, because topple overwrites it
     * with the fall direction.
     */
    public static final IntegerProperty ROTATION = BlockStateProperties.ROTATION_16;
    public static final BooleanProperty FALLEN = BooleanProperty.create("fallen");

    /** 予約する tick の遅延 (game tick)。 */
    private static final int FALL_DELAY = 2;

    /** 直立時の形状。奥行 4/16 の薄い板。Z 方向に薄い向き。 */
    private static final VoxelShape SHAPE_STANDING_Z =
            Block.box(2.0, 0.0, 6.0, 14.0, 16.0, 10.0);

    /** 直立時の形状。奥行 4/16 の薄い板。X 方向に薄い向き。 */
    private static final VoxelShape SHAPE_STANDING_X =
            Block.box(6.0, 0.0, 2.0, 10.0, 16.0, 14.0);

    /** 倒れ時の形状。低く平たい板。 */
    private static final VoxelShape SHAPE_FALLEN =
            Block.box(1.0, 0.0, 1.0, 15.0, 5.0, 15.0);

    public DominoBlock(Properties properties) {
        super(properties);
        // New blocks start standing and facing step 0; getStateForPlacement replaces the rotation
        // when a player places one.
        registerDefaultState(stateDefinition.any().setValue(ROTATION, 0).setValue(FALLEN, Boolean.FALSE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ROTATION, FALLEN);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // プレイヤーの水平視線方向に合わせて 16 段階の向きに置く。
        int facing = Mth.floor((180.0f + context.getRotation()) * 16.0f / 360.0f + 0.5) & 15;
        // Yaw is offset by 180° so the domino faces back toward the player, then scaled to 16
        // steps, rounded by the +0.5 and floor, and wrapped by & 15; yaw 0 gives 8.5, floored to
        // 8, which direction() maps to -Z, and yaw 180 gives 16.5, floored to 16 and wrapped to 0.
        return defaultBlockState().setValue(ROTATION, facing).setValue(FALLEN, Boolean.FALSE);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // 通常のブロックモデルは描画しない。
        return RenderShape.INVISIBLE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Every domino position gets a DominoBlockEntity, which topple, tick, fallDown and
        // useWithoutItem look up by position.
        return new DominoBlockEntity(pos, state);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Fallen dominoes use one square slab whatever their rotation; standing ones pick the
        // plate whose thin side follows the rotation.
        if (state.getValue(FALLEN)) {
            return SHAPE_FALLEN;
        }
        return isThinAlongZ(state.getValue(ROTATION)) ? SHAPE_STANDING_Z : SHAPE_STANDING_X;
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // 当たり判定を持たず、エンティティはすり抜ける。
        return Shapes.empty();
    }

    /** 直立しているドミノの中に生物が入ったとき、その生物から離れる向きに倒す。 */
    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean isPenetratedThisTick) {
        // Only the server topples, and a fallen domino ignores further contact, so a domino is
        // pushed once until it is righted.
        if (level.isClientSide() || state.getValue(FALLEN)) {
            return;
        }
        if (!(entity instanceof LivingEntity living)) {
            return;
        }
        if (living instanceof Player player && player.isSpectator()) {
            return; // スペクテイターでは倒れない
        }
        // エンティティからブロック中心への水平方向をヒントに倒す向きを決める。
        double dx = pos.getX() + 0.5 - entity.getX();
        double dz = pos.getZ() + 0.5 - entity.getZ();
        // The hint points from the entity to the block centre, so toppleFrom tips the domino away
        // from whoever walked in; an entity exactly at the centre gives a zero hint and the domino
        // falls along its own rotation.
        toppleFrom(level, pos, state, dx, dz);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // 倒れたドミノを右クリックして起こす。直立中は PASS。
        // 他のドミノが寄りかかっている間は起こさず CONSUME する。
        if (!state.getValue(FALLEN)) {
            return InteractionResult.PASS;
        }
        // Checked on both sides, so the client also answers CONSUME and nothing is changed while a
        // neighbour rests on this block.
        if (isLeanedOn(level, pos)) {
            return InteractionResult.CONSUME;
        }
        if (!level.isClientSide()) {
            // 向きはそのままで直立に戻し、ブロックエンティティの状態も初期化する。
            level.setBlock(pos, state.setValue(FALLEN, Boolean.FALSE), UPDATE_ALL);
            // reset also clears restsOnNeighbor, so a fallen domino ahead that this one leaned on
            // can itself be righted afterwards.
            if (level.getBlockEntity(pos) instanceof DominoBlockEntity domino) {
                domino.reset();
            }
            level.playSound(null, pos, SoundEvents.WOOD_PLACE, SoundSource.BLOCKS, 0.7f, 1.2f);
        }
        // Both sides return SUCCESS, but only the server changed the block.
        return InteractionResult.SUCCESS;
    }

    /**
     * 周囲（同じ高さ・1 段上・1 段下）の倒れたドミノのうち、この位置へ向かって倒れて
     * 寄りかかっているものがあるかを調べる。
     */
    private static boolean isLeanedOn(Level level, BlockPos pos) {
        // Covers the 8 horizontal neighbours on this level, one above and one below, 24 cells in
        // all; only x and z of the fallen domino's forward cell are compared with pos, so leaning
        // across a height step still counts.
        for (int dy : new int[]{0, 1, -1}) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dz == 0) {
                        continue;
                    }
                    BlockPos np = pos.offset(dx, dy, dz);
                    BlockState s = level.getBlockState(np);
                    if (!(s.getBlock() instanceof DominoBlock) || !s.getValue(FALLEN)) {
                        continue;
                    }
                    // 倒れた向きの先のセルがこの位置で、かつ寄りかかっている場合だけ該当する。
                    int[] forward = forwardCell(s.getValue(ROTATION));
                    if (np.getX() + forward[0] == pos.getX() && np.getZ() + forward[1] == pos.getZ()
                            && level.getBlockEntity(np) instanceof DominoBlockEntity domino
                            && domino.restsOnNeighbor()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Also runs when fallDown places the block one step lower, giving it a tick after FALL_DELAY
     * besides the 1-tick one fallDown may schedule.
     */
    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // 設置後に足場と連鎖を確認する。
        level.scheduleTick(pos, this, FALL_DELAY);
    }

    /**
     * Any neighbour change, including a nearby domino toppling, schedules another tick here; tick
     * decides whether it still does anything.
     */
    @Override
    public BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos, Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        // 隣のブロックが変わったら、足場と連鎖を再確認する。
        scheduledTickAccess.scheduleTick(pos, this, FALL_DELAY);
        return super.updateShape(state, level, scheduledTickAccess, pos, directionToNeighbour, neighbourPos, neighbourState, random);
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // 下が空気なら落下させる。
        if (level.getBlockState(pos.below()).isAir() && pos.getY() > level.getMinY()) {
            // The getMinY() test keeps a domino on the lowest world layer from moving below it;
            // this check comes first, so standing and fallen dominoes both drop.
            fallDown(level, pos, state);
            return;
        }

        // Only a fallen domino that still has its block entity can pass the chain on.
        if (!state.getValue(FALLEN) || !(level.getBlockEntity(pos) instanceof DominoBlockEntity domino)) {
            return;
        }

        // 倒れ始めてから 4 tick 以内だけ前方へ連鎖させる。
        if (!(domino.isFalling() && level.getGameTime() - domino.getFallStartTime() <= 4L)) {
            // isFalling must be tested first: with the not-falling value Long.MIN_VALUE the
            // subtraction overflows to a negative number that would pass the <= 4 test. topple
            // schedules after FALL_DELAY, so its tick lands 2 ticks after the start, inside the
            // window; later ticks from neighbour updates propagate only while the window is still
            // open.
            return;
        }
        propagate(state, level, pos);
    }

    /**
     * 倒れた向きに応じて連鎖先を倒す。軸方向の向きは正面だけ、斜め 45° の向きは正面とその両側 45°、
     * それ以外は両隣 22.5° の向きへ伝える。
     */
    private static void propagate(BlockState state, ServerLevel level, BlockPos pos) {
        int fd = state.getValue(ROTATION);
        // For fd = 2 the targets are forwardCell(2) = (-1, 1), forwardCell(4) = (-1, 0) and
        // forwardCell(0) = (0, 1); for odd fd = 1 they are forwardCell(0) = (0, 1) and
        // forwardCell(2) = (-1, 1), which covers both cells the 22.5° step lies between.
        if (fd % 4 == 0) {
            toppleInColumn(level, pos, forwardCell(fd));
        } else if (fd % 4 == 2) {
            toppleInColumn(level, pos, forwardCell(fd));
            toppleInColumn(level, pos, forwardCell((fd + 2) & 15));
            toppleInColumn(level, pos, forwardCell((fd + 14) & 15));
        } else {
            toppleInColumn(level, pos, forwardCell((fd + 15) & 15));
            toppleInColumn(level, pos, forwardCell((fd + 1) & 15));
        }
    }

    /**
     * xz だけずれたセルで、同じ高さ・1 段下・1 段上の順に直立しているドミノを探し、
     * 最初に見つかった一つを倒す。
     *
     * @return ドミノを倒したとき true
     */
    private static boolean toppleInColumn(ServerLevel level, BlockPos base, int[] xz) {
        if (xz[0] == 0 && xz[1] == 0) {
            return false;
        }
        // Same height is tried first, then one step down, then one step up, so a level neighbour
        // wins over stacked ones; the hint is the integer cell offset, so the struck domino falls
        // away from base.
        for (int dy : new int[]{0, -1, 1}) {
            BlockPos p = base.offset(xz[0], dy, xz[1]);
            BlockState s = level.getBlockState(p);
            if (s.getBlock() instanceof DominoBlock block && !s.getValue(FALLEN)) {
                // 元のドミノから倒すドミノへの水平方向をヒントに使う
                block.toppleFrom(level, p, s, p.getX() - base.getX(), p.getZ() - base.getZ());
                return true;
            }
        }
        return false;
    }

    /** 1 段下へ落下させ、ブロックエンティティの状態を引き継ぐ。さらに下が空気なら次の tick で続けて落下する。 */
    private void fallDown(ServerLevel level, BlockPos pos, BlockState state) {
        BlockPos below = pos.below();
        // Values are read before removeBlock because removing the block discards its entity; the
        // defaults match a standing domino when no entity is present.
        long fallStartTime = Long.MIN_VALUE;
        boolean restsOnNeighbor = false;
        if (level.getBlockEntity(pos) instanceof DominoBlockEntity domino) {
            fallStartTime = domino.getFallStartTime();
            restsOnNeighbor = domino.restsOnNeighbor();
        }
        level.removeBlock(pos, false);
        level.setBlock(below, state, UPDATE_ALL);
        if (level.getBlockEntity(below) instanceof DominoBlockEntity dst) {
            // Keeping fallStartTime measures the chain window from the original topple, not from
            // the landing.
            dst.restore(fallStartTime, restsOnNeighbor);
        }
        // Only more air below schedules another step after 1 tick; otherwise the landing sound
        // plays.
        if (level.getBlockState(below.below()).isAir() && below.getY() > level.getMinY()) {
            level.scheduleTick(below, this, 1);
        } else {
            // 着地音。
            level.playSound(null, below, SoundEvents.WOOD_FALL, SoundSource.BLOCKS, 0.6f, 0.8f);
        }
    }

    /** ヒント方向 (hdx, hdz)（押した側からこのドミノへ向かう水平方向）へこのドミノを倒す。 */
    public void toppleFrom(Level level, BlockPos pos, BlockState state, double hdx, double hdz) {
        // 向きがヒントと逆なら反対向き（+8）に倒す。
        int rot = state.getValue(ROTATION);
        double[] fd = direction(rot);
        // A zero or positive dot product keeps the rotation and a negative one reverses it; for
        // example rot 0 faces (0, 1), a hint (0, -1) gives -1, and the domino falls at rot 8.
        int fallDir = (fd[0] * hdx + fd[1] * hdz) < 0 ? (rot + 8) & 15 : rot;
        topple(level, pos, state, fallDir);
    }

    /** 倒れた状態にして落下開始時刻を記録し、連鎖用の tick を予約する。 */
    private void topple(Level level, BlockPos pos, BlockState state, int fallDir) {
        // 倒れる先にドミノがあれば、それに寄りかかった状態になる。
        boolean restsOnNeighbor = hasDominoAhead(level, pos, fallDir);
        // The forward-cell check ran before this setBlock and looks only at the same height.
        BlockState next = state.setValue(ROTATION, fallDir).setValue(FALLEN, Boolean.TRUE);
        level.setBlock(pos, next, UPDATE_ALL);
        if (level.getBlockEntity(pos) instanceof DominoBlockEntity domino) {
            // この game time を連鎖の時間窓の起点にする。
            domino.startFalling(level.getGameTime(), restsOnNeighbor);
        }
        // 倒れる音。音程を少しばらつかせる。
        level.playSound(null, pos, SoundEvents.WOODEN_BUTTON_CLICK_ON, SoundSource.BLOCKS,
                0.7f, 0.9f + level.getRandom().nextFloat() * 0.2f);
        // After FALL_DELAY (2) ticks, tick runs propagate, so the chain advances one domino about
        // every 2 game ticks.
        level.scheduleTick(pos, this, FALL_DELAY);
    }

    /** 倒れる方向の隣にドミノがあるかどうかを返す。 */
    private static boolean hasDominoAhead(Level level, BlockPos pos, int rotation) {
        int[] xz = forwardCell(rotation);
        if (xz[0] == 0 && xz[1] == 0) {
            return false;
        }
        // Any DominoBlock in the forward cell counts, standing or fallen; other blocks do not.
        return level.getBlockState(pos.offset(xz[0], 0, xz[1])).getBlock() instanceof DominoBlock;
    }

    /** 16 段階の向きから水平の単位ベクトル (x, z) を返す。 */
    private static double[] direction(int rotation) {
        double angle = Math.PI * 2.0 * rotation / 16.0;
        // Step 0 gives (0, 1) and step 4 gives (-1, 0); the negated sine makes rising steps turn
        // from +Z toward -X.
        return new double[]{-Math.sin(angle), Math.cos(angle)};
    }

    /** 向きを最も近い隣接セルへのオフセット (x, z) に丸める。 */
    private static int[] forwardCell(int rotation) {
        double[] fd = direction(rotation);
        // Each component is rounded on its own, so rotation 1 at (-0.383, 0.924) maps to (0, 1),
        // rotation 2 at (-0.707, 0.707) to (-1, 1), and rotation 3 at (-0.924, 0.383) to (-1, 0).
        return new int[]{Math.round((float) fd[0]), Math.round((float) fd[1])};
    }

    /** 直立時の板が Z 方向に薄い向きかどうか。 */
    private static boolean isThinAlongZ(int rotation) {
        return switch (rotation) {
            // Steps 3 to 5 and 11 to 13 lie nearest the X axis and the diagonals 2 and 10 are
            // grouped with them, so those plates are thin along X; 6 and 14 go with the Z group.
            case 2, 3, 4, 5, 10, 11, 12, 13 -> false;
            default -> true;
        };
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        // Rotation.rotate on 16 steps shifts the value by multiples of 4 steps, so rotated
        // structures keep their dominoes aligned.
        return state.setValue(ROTATION, rotation.rotate(state.getValue(ROTATION), 16));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Mirror.mirror reflects the step value within 16 steps, so a mirrored line still falls
        // the mirrored way.
        return state.setValue(ROTATION, mirror.mirror(state.getValue(ROTATION), 16));
    }
}

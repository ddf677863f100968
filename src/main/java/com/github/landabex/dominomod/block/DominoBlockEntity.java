/*
 * Stores, for each domino, the game time its fall began and whether it came to rest against a
 * domino ahead, with Long.MIN_VALUE meaning not falling. DominoBlock writes these through
 * startFalling, reset and restore and reads them to time the chain reaction and to block righting.
 * Each writer calls markUpdated, so the data is saved and, on the server, sent to clients through
 * the update packet and tag.
 */
package com.github.landabex.dominomod.block;

import com.github.landabex.dominomod.registry.ModContent;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * ドミノの状態を保持するブロックエンティティ。
 * <p>
 * 倒れ始めた時刻（FallStart）と、倒れた先のドミノに寄りかかっているかどうか（RestsOnNeighbor）を
 * 保存し、クライアントへ同期する。
 */
public class DominoBlockEntity extends BlockEntity {

    /**
     * Save keys shared by saveAdditional and loadAdditional; renaming one makes existing saves
     * load the defaults.
     */
    private static final String KEY_FALL_START = "FallStart";
    private static final String KEY_RESTS = "RestsOnNeighbor";

    /** 倒れ始めた game time。倒れていないときは Long.MIN_VALUE。 */
    private long fallStartTime = Long.MIN_VALUE;

    /** 倒れた先のドミノに寄りかかっているかどうか。 */
    private boolean restsOnNeighbor = false;

    public DominoBlockEntity(BlockPos pos, BlockState state) {
        super(ModContent.DOMINO_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * The stored time is what tick subtracts from the current game time for its 4-tick chain
     * window.
     */
    public void startFalling(long time, boolean restsOnNeighbor) {
        this.fallStartTime = time;
        this.restsOnNeighbor = restsOnNeighbor;
        markUpdated();
    }

    /** 直立に戻したときに状態を初期化する。 */
    public void reset() {
        this.fallStartTime = Long.MIN_VALUE;
        this.restsOnNeighbor = false;
        markUpdated();
    }

    /** 落下で移動したときに元の状態を引き継ぐ。 */
    public void restore(long fallStartTime, boolean restsOnNeighbor) {
        // Takes the values as given, including the not-falling value, so a standing domino that
        // drops stays standing in its data.
        this.fallStartTime = fallStartTime;
        this.restsOnNeighbor = restsOnNeighbor;
        markUpdated();
    }

    public boolean isFalling() {
        // Long.MIN_VALUE is the not-falling value, so any real game time counts as falling.
        return this.fallStartTime != Long.MIN_VALUE;
    }

    public long getFallStartTime() {
        return this.fallStartTime;
    }

    public boolean restsOnNeighbor() {
        return this.restsOnNeighbor;
    }

    /** 変更を記録し、サーバー側ではクライアントへブロック更新を送る。 */
    private void markUpdated() {
        this.setChanged();
        // A block entity with no level yet, or on the client, only marks itself changed; on the
        // server the same state is sent as old and new with UPDATE_CLIENTS, so clients refresh
        // this block entity without a block change.
        if (this.level != null && !this.level.isClientSide()) {
            BlockState blockState = this.getBlockState();
            this.level.sendBlockUpdated(this.worldPosition, blockState, blockState, Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong(KEY_FALL_START, this.fallStartTime);
        output.putBoolean(KEY_RESTS, this.restsOnNeighbor);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys fall back to the standing values, matching the field initialisers.
        this.fallStartTime = input.getLongOr(KEY_FALL_START, Long.MIN_VALUE);
        this.restsOnNeighbor = input.getBooleanOr(KEY_RESTS, false);
    }

    // ---- クライアント同期 ----

    /** チャンク読み込み時にクライアントへ送るデータ。 */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // saveCustomOnly holds what saveAdditional writes, so clients get the same FallStart and
        // RestsOnNeighbor that are saved.
        return this.saveCustomOnly(registries);
    }

    /** ブロック更新時にクライアントへ送るパケット。 */
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}

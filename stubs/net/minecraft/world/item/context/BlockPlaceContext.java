// Stand-in for Minecraft's BlockPlaceContext: where a use would place a block, and which way the player faces.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context);
    }

    /** The clicked block if it can be replaced, else its neighbour on the clicked face. */
    @Override
    public BlockPos getClickedPos() {
        BlockPos hit = super.getClickedPos();
        return getLevel().getBlockState(hit).isAir() ? hit : hit.relative(getHitResult().getDirection());
    }

    public boolean canPlace() {
        return getLevel().getBlockState(getClickedPos()).isAir();
    }

    public float getRotation() {
        return getPlayer().yRot;
    }
}

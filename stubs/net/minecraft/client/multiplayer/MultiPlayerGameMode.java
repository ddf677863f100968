// Stand-in for Minecraft's MultiPlayerGameMode: the player's right-click on a block, carried out in the player's level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    /** The block's own use first; if it passes, the item in that hand is used on it. */
    public InteractionResult useItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        Level level = player.level();
        InteractionResult result = level.getBlockState(hit.getBlockPos()).useWithoutItem(level, player, hit);
        Item item = player.getItemInHand(hand).getItem();
        if (result != InteractionResult.PASS || item == null) {
            return result;
        }
        return item.useOn(new UseOnContext(player, hand, hit));
    }
}

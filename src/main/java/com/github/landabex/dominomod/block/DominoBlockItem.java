/*
 * Item that places the given block; it adds nothing to BlockItem and only passes its arguments on.
 */
package com.github.landabex.dominomod.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * ドミノブロックを設置するアイテム。
 */
public class DominoBlockItem extends BlockItem {
    public DominoBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }
}

package com.github.landabex.dominomod.registry;

import com.github.landabex.dominomod.block.DominoBlockEntity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * The mod's registered content, filled by {@link ModRegistry#register}: lazy references that
 * resolve once the loader has registered them; blocks and items by colour id, in DominoColors order.
 */
public final class ModContent {
    private ModContent() {}

    public static final Map<String, Supplier<Block>> BLOCKS = new LinkedHashMap<>();

    public static final Map<String, Supplier<Item>> ITEMS = new LinkedHashMap<>();

    public static Supplier<BlockEntityType<DominoBlockEntity>> DOMINO_BLOCK_ENTITY;

    public static Supplier<CreativeModeTab> TAB;
}

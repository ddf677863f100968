package com.github.landabex.dominomod.registry;

import com.github.landabex.dominomod.block.DominoBlockEntity;

import java.util.function.Supplier;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Loader-independent abstraction over registration, so {@link ModRegistry} can be
 * written once; each loader supplies its own implementation that wires into its
 * native registry mechanism.
 */
public interface IRegistrationHelper {
    <T extends Block> Supplier<T> registerBlock(String id, Supplier<T> block);

    <T extends Item> Supplier<T> registerItem(String id, Supplier<T> item);

    Supplier<BlockEntityType<DominoBlockEntity>> registerBlockEntity(String id, Supplier<Block[]> validBlocks);

    Supplier<CreativeModeTab> registerCreativeTab(String id, Supplier<CreativeModeTab> tab);

    /**
     * Flush any deferred registrations (e.g. NeoForge's {@code DeferredRegister.register(bus)})
     * for this helper's scope.
     */
    void commit();
}

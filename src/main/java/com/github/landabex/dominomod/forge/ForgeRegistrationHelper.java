/*
 * Adapts IRegistrationHelper to Forge by queuing each entry in one of four DeferredRegisters under
 * the dominomod namespace and returning a supplier that resolves after registration. No register
 * call touches the game registries itself. commit() attaches all four queues to the mod bus group,
 * so callers queue their entries first and call commit() last.
 */
package com.github.landabex.dominomod.forge;

import com.github.landabex.dominomod.block.DominoBlockEntity;
import com.github.landabex.dominomod.registry.IRegistrationHelper;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ForgeRegistrationHelper implements IRegistrationHelper {
    private final DeferredRegister<Block> blocks =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "dominomod");
    private final DeferredRegister<Item> items =
            DeferredRegister.create(ForgeRegistries.ITEMS, "dominomod");
    private final DeferredRegister<BlockEntityType<?>> blockEntities =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "dominomod");
    private final DeferredRegister<CreativeModeTab> tabs =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "dominomod");
    /**
     * Stored at construction and used only by commit() to subscribe the queues.
     */
    private final BusGroup modBus;

    public ForgeRegistrationHelper(BusGroup modBus) {
        this.modBus = modBus;
    }

    @Override
    public <T extends Block> Supplier<T> registerBlock(String name, Supplier<T> block) {
        return blocks.register(name, block);
    }

    @Override
    public <T extends Item> Supplier<T> registerItem(String name, Supplier<T> item) {
        return items.register(name, item);
    }

    @Override
    public Supplier<BlockEntityType<DominoBlockEntity>> registerBlockEntity(String name, Supplier<Block[]> blocks) {
        // The block array is read inside the lambda, so the blocks are resolved only when the type
        // is built during registration. Set.of rejects a duplicate or null block with an
        // exception. Every type built here creates DominoBlockEntity, whatever name is given.
        return blockEntities.register(name, () ->
                new BlockEntityType<>(DominoBlockEntity::new, Set.of(blocks.get())));
    }

    @Override
    public Supplier<CreativeModeTab> registerCreativeTab(String name, Supplier<CreativeModeTab> tab) {
        return tabs.register(name, tab);
    }

    @Override
    public void commit() {
        // Each call subscribes a queue to the bus group; without it the queued entries would never
        // reach the registries.
        blocks.register(modBus);
        items.register(modBus);
        blockEntities.register(modBus);
        tabs.register(modBus);
    }
}

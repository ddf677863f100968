package com.github.landabex.dominomod.neoforge;

import com.github.landabex.dominomod.block.DominoBlockEntity;
import com.github.landabex.dominomod.registry.IRegistrationHelper;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * NeoForge {@link IRegistrationHelper} implementation. Each {@code registerX} call
 * adds an entry to one of the {@link DeferredRegister}s; {@link #commit()} then
 * registers all of them onto the mod bus.
 *
 * The Supplier returned by {@code .register()} is a lazy reference — it resolves to the
 * actual registered object only after the registry event fires.
 */
public class NeoForgeRegistrationHelper implements IRegistrationHelper {
    private final DeferredRegister<Block> blocks;
    private final DeferredRegister<Item> items;
    private final DeferredRegister<BlockEntityType<?>> blockEntities;
    private final DeferredRegister<CreativeModeTab> tabs;
    private final IEventBus modBus;

    public NeoForgeRegistrationHelper(IEventBus modBus) {
        this.blocks = DeferredRegister.create(Registries.BLOCK, "dominomod");
        this.items = DeferredRegister.create(Registries.ITEM, "dominomod");
        this.blockEntities = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "dominomod");
        this.tabs = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "dominomod");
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
        return this.blockEntities.register(name,
                () -> new BlockEntityType<>(DominoBlockEntity::new, Set.of(blocks.get())));
    }

    @Override
    public Supplier<CreativeModeTab> registerCreativeTab(String name, Supplier<CreativeModeTab> tab) {
        return tabs.register(name, tab);
    }

    @Override
    public void commit() {
        blocks.register(modBus);
        items.register(modBus);
        blockEntities.register(modBus);
        tabs.register(modBus);
    }
}

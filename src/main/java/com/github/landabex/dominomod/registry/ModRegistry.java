package com.github.landabex.dominomod.registry;

import com.github.landabex.dominomod.DominoColors;
import com.github.landabex.dominomod.block.DominoBlock;
import com.github.landabex.dominomod.block.DominoBlockItem;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Common-code registration manager. Iterates {@link DominoColors#IDS} and wires
 * {@link DominoBlock} + {@link DominoBlockItem} for every color, then registers
 * {@link com.github.landabex.dominomod.block.DominoBlockEntity} with the full
 * block list, and finally builds a single creative tab.
 *
 * The {@code helper} abstracts the loader registration APIs. Suppliers
 * are captured into {@link ModContent#BLOCKS}/{@link ModContent#ITEMS} so the BE's
 * block list and the creative tab's items can be resolved lazily at use time.
 */
public final class ModRegistry {
    private ModRegistry() {}

    public static void register(IRegistrationHelper helper) {
        for (String id : DominoColors.IDS) {
            Identifier blockId = idOf(id);
            // Block and item keys share one identifier, so setId must match the name each is
            // registered under.
            ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, blockId);
            ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, blockId);
            Supplier<Block> block = helper.registerBlock(id, () ->
                    new DominoBlock(dominoProperties().setId(blockKey)));
            ModContent.BLOCKS.put(id, block);
            // The item supplier calls block.get(), so the block must be resolvable before the
            // helper constructs this item.
            ModContent.ITEMS.put(id, helper.registerItem(id, () ->
                    new DominoBlockItem(block.get(), new Item.Properties().useBlockDescriptionPrefix().setId(itemKey))));
        }

        // The block list is built lazily from ModContent.BLOCKS, so every color must already be
        // put into the map by the loop above when this supplier runs.
        ModContent.DOMINO_BLOCK_ENTITY = helper.registerBlockEntity("domino", () ->
                ModContent.BLOCKS.values().stream().map(Supplier::get).toArray(Block[]::new));

        ModContent.TAB = helper.registerCreativeTab("domino_mod", () ->
                CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                        .title(Component.translatable("itemGroup.dominomod"))
                        .icon(() -> new ItemStack(ModContent.ITEMS.get(ICON_ID).get()))
                        .displayItems((parameters, output) -> {
                            // Iterating IDS rather than the map keeps the tab order the same as
                            // the IDS order.
                            for (String id : DominoColors.IDS) {
                                output.accept(ModContent.ITEMS.get(id).get());
                            }
                        })
                        .build());

        // Called last, after every block, item, block entity and tab has been handed to the
        // helper.
        helper.commit();
    }

    private static Identifier idOf(String path) {
        return Identifier.fromNamespaceAndPath("dominomod", path);
    }

    /**
     * Must name an entry in DominoColors.IDS, since the tab icon looks it up in ModContent.ITEMS.
     */
    public static final String ICON_ID = "red_domino";

    /**
     * Shared domino-block properties. {@code .noOcclusion()} tells MC this block doesn't
     * fully occlude its neighbours, so their faces are not culled against it.
     */
    private static BlockBehaviour.Properties dominoProperties() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_GRAY)
                .strength(1.0f)
                .sound(SoundType.STONE)
                .noOcclusion();
    }
}

// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    @Override
    public Item asItem() {
        return this;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Item settings; the stand-in keeps none of them, since nothing it runs reads them. */
    public static class Properties {
        public Properties useBlockDescriptionPrefix() {
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            return this;
        }
    }
}

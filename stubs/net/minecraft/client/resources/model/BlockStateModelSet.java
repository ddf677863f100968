// Stand-in for Minecraft's baked block state models: a model for each block, the missing model for others.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockStateModelSet {
    private static final BlockStateModel MISSING = new BlockStateModel(List.of(new BlockStateModelPart("minecraft:missingno")), 0);

    private final Map<Block, BlockStateModel> models = new HashMap<>();

    public BlockStateModel get(BlockState state) {
        return models.getOrDefault(state.getBlock(), MISSING);
    }

    public void put(Block block, BlockStateModel model) {
        models.put(block, model);
    }
}

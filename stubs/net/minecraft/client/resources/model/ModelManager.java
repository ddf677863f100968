// Stand-in for Minecraft's ModelManager: the loaded models.
package net.minecraft.client.resources.model;

public class ModelManager {
    private final BlockStateModelSet blockStateModelSet = new BlockStateModelSet();

    public BlockStateModelSet getBlockStateModelSet() {
        return blockStateModelSet;
    }
}

// Stand-in for Minecraft's BlockStateModel: a block state's model parts and material flags.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.util.RandomSource;

public record BlockStateModel(List<BlockStateModelPart> parts, int materialFlags) {
    public void collectParts(RandomSource random, List<BlockStateModelPart> output) {
        output.addAll(parts);
    }

    public boolean hasMaterialFlag(int flag) {
        return (materialFlags & flag) != 0;
    }
}

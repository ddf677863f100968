// Stand-in for Minecraft's BlockStateModelPart: a part of a block model, here known by the model's name.
package net.minecraft.client.renderer.block.dispatch;

public record BlockStateModelPart(String model) {
}

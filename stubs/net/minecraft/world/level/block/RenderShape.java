// Stand-in for Minecraft's RenderShape: whether the block model is drawn.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    MODEL
}

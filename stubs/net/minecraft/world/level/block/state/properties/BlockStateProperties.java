// Stand-in for Minecraft's BlockStateProperties: the shared properties the mod uses.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final IntegerProperty ROTATION_16 = IntegerProperty.create("rotation", 0, 15);

    private BlockStateProperties() {}
}

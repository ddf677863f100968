// Stand-in for Minecraft's SoundType: a block's set of sounds (not played by the stand-in).
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType STONE = new SoundType();
}

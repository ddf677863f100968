// Stand-in for Minecraft's Rotation: how a structure is turned.
package net.minecraft.world.level.block;

public enum Rotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90;

    public int rotate(int rotation, int n) {
        return switch (this) {
            case NONE -> rotation;
            case CLOCKWISE_90 -> (rotation + n / 4) % n;
            case CLOCKWISE_180 -> (rotation + n / 2) % n;
            case COUNTERCLOCKWISE_90 -> (rotation + n * 3 / 4) % n;
        };
    }
}

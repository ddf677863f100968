// Stand-in for Minecraft's Mirror: how a structure is mirrored.
package net.minecraft.world.level.block;

public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    public int mirror(int rotation, int n) {
        int half = n / 2;
        int i = rotation > half ? rotation - n : rotation;
        return switch (this) {
            case NONE -> rotation;
            case FRONT_BACK -> (n - i) % n;
            case LEFT_RIGHT -> (half - i + n) % n;
        };
    }
}

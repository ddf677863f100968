// Stand-in for Minecraft's ARGB: packing colours into ints.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {}

    public static int colorFromFloat(float alpha, float red, float green, float blue) {
        return Mth.floor(alpha * 255) << 24 | Mth.floor(red * 255) << 16 | Mth.floor(green * 255) << 8 | Mth.floor(blue * 255);
    }
}

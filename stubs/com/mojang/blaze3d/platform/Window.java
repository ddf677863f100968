// Stand-in for Minecraft's Window: the game window, here always 1920 pixels wide.
package com.mojang.blaze3d.platform;

public class Window {
    public float getAppropriateLineWidth() {
        return 2.5f;
    }
}

// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent WOOD_PLACE = new SoundEvent("block.wood.place");
    public static final SoundEvent WOOD_FALL = new SoundEvent("block.wood.fall");
    public static final SoundEvent WOODEN_BUTTON_CLICK_ON = new SoundEvent("block.wooden_button.click_on");

    private SoundEvents() {}
}

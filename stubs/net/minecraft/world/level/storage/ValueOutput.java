// Stand-in for Minecraft's ValueOutput: where a block entity writes its saved values.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putLong(String key, long value);

    void putBoolean(String key, boolean value);
}

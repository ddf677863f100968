// Stand-in for Minecraft's ValueInput: saved values read back, with defaults when absent.
package net.minecraft.world.level.storage;

public interface ValueInput {
    long getLongOr(String key, long defaultValue);

    boolean getBooleanOr(String key, boolean defaultValue);
}

// Stand-in for Minecraft's CompoundTag: named values, read and written here through ValueInput and ValueOutput.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class CompoundTag implements ValueInput, ValueOutput {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    @Override
    public void putLong(String key, long value) {
        tags.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }

    @Override
    public long getLongOr(String key, long defaultValue) {
        // Only a stored Long counts here, whereas Minecraft's CompoundTag also converts any other
        // numeric tag.
        return tags.get(key) instanceof Long value ? value : defaultValue;
    }

    @Override
    public boolean getBooleanOr(String key, boolean defaultValue) {
        return tags.get(key) instanceof Boolean value ? value : defaultValue;
    }
}

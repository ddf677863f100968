// Stand-in for Minecraft's Registry: the type that names a registry's key; the host keeps the entries.
package net.minecraft.core;

public interface Registry<T> {
}

// Stand-in for Minecraft's HolderLookup: only the Provider type that saving is handed.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}

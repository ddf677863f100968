// Stand-in for Minecraft's InsideBlockEffectApplier: effects of being inside a block (none used here).
package net.minecraft.world.entity;

public interface InsideBlockEffectApplier {
}

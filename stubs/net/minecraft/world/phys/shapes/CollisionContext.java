// Stand-in for Minecraft's CollisionContext: who a shape is asked for (nothing here reads it).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}

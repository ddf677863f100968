// Stand-in for Minecraft's Player: a creature with a view direction, a reach and two hands.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    /** Yaw and pitch in degrees: yaw 0 looks south (+Z), pitch 90 looks down. */
    public float yRot;
    public float xRot;
    public boolean spectator;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public Player(Level level, double x, double y, double z, float yRot, float xRot) {
        super(level, x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public boolean isSpectator() {
        return spectator;
    }

    /**
     * Always 1.62 above the feet and ignores partialTick, unlike Minecraft, whose eye height
     * follows pose and interpolates.
     */
    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(getX(), getY() + 1.62, getZ());
    }

    public Vec3 getViewVector(float partialTick) {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Fixed at 4.5 here, while Minecraft reads the player's attribute.
     */
    public double blockInteractionRange() {
        return 4.5;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }
}

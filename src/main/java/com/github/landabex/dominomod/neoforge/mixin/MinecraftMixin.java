package com.github.landabex.dominomod.neoforge.mixin;

import com.github.landabex.dominomod.client.DominoTargeting;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects at the TAIL of {@code Minecraft#pick(float)} so that our domino
 * targeting logic runs after vanilla has computed its hit result.
 *
 * Vanilla's ray-march remains untouched; {@link DominoTargeting#overridePick}
 * runs afterwards with the same partial tick.
 */
@Mixin(Minecraft.class)
public class MinecraftMixin {
    @Inject(method = "pick(F)V", at = @At("TAIL"))
    private void dominomod$afterPick(float partialTick, CallbackInfo ci) {
        DominoTargeting.overridePick(partialTick);
    }
}

package com.github.landabex.dominomod.neoforge;

import com.github.landabex.dominomod.registry.ModRegistry;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

/**
 * NeoForge Mod entrypoint for modId "dominomod".
 * The IEventBus passed in is the mod-lifecycle bus.
 *
 * This is a deliberately thin shim: it delegates entirely to {@link ModRegistry}
 * via the {@link NeoForgeRegistrationHelper}, so no domino-specific logic lives here.
 */
@Mod("dominomod")
public class DominoMod {
    public DominoMod(IEventBus modBus) {
        // ModRegistry.register calls helper.commit() internally, which registers
        // each DeferredRegister onto modBus.
        ModRegistry.register(new NeoForgeRegistrationHelper(modBus));

        // Register the BE renderer on the client side only.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            modBus.addListener(NeoForgeClientSetup::onRegisterRenderers);
            NeoForge.EVENT_BUS.addListener(NeoForgeClientSetup::onSubmitCustomGeometry);
            NeoForge.EVENT_BUS.addListener(NeoForgeClientSetup::onExtractBlockOutline);
        }
    }
}

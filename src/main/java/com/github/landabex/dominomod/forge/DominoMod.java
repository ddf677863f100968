/*
 * Forge entry point for the mod: it wraps the mod bus group in a Forge registration helper, hands
 * that helper to ModRegistry, and on the client alone also hooks up block entity renderer
 * registration.
 */
package com.github.landabex.dominomod.forge;

import com.github.landabex.dominomod.registry.ModRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("dominomod")
public class DominoMod {

    public DominoMod(FMLJavaModLoadingContext context) {
        BusGroup modBus = context.getModBusGroup();
        ModRegistry.register(new ForgeRegistrationHelper(modBus));

        // The renderer hook is added only on the physical client; a dedicated server never
        // registers renderers.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            EntityRenderersEvent.RegisterRenderers.BUS.addListener(ForgeClientSetup::onRegisterRenderers);
        }
    }
}

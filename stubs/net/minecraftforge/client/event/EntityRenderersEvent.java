// Stand-in for Forge's EntityRenderersEvent: RegisterRenderers with its own bus, else as NeoForge's stand-in.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class EntityRenderersEvent {
    private EntityRenderersEvent() {}

    public static class RegisterRenderers extends net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers {
        public static final IEventBus BUS = BusBuilder.builder().build();

        public RegisterRenderers(Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers) {
            super(renderers);
        }
    }
}

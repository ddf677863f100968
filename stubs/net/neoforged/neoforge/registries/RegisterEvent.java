// Stand-in for NeoForge's RegisterEvent: fired by the host once a registry, to fill it.
package net.neoforged.neoforge.registries;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Map<Identifier, Object> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Map<Identifier, Object> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    public <T> void register(ResourceKey<? extends Registry<T>> key, Identifier name, Supplier<T> valueSupplier) {
        if (key.equals(registryKey)) {
            // A repeated name overwrites the earlier value here, while Minecraft's registry
            // rejects a duplicate key.
            registry.put(name, valueSupplier.get());
        }
    }
}

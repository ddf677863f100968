// Stand-in for NeoForge's DeferredRegister: entries made and registered when the host fires their RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<Identifier, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final Map<Identifier, T> registered = new HashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    /** Adds an entry; the holder returned throws until the entry is registered. */
    @SuppressWarnings("unchecked")
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> supplier) {
        Identifier id = Identifier.fromNamespaceAndPath(namespace, name);
        // A repeated name replaces the earlier entry here, while NeoForge throws on duplicates.
        entries.put(id, supplier);
        return () -> (I) Objects.requireNonNull(registered.get(id), () -> "Registry object not present: " + id);
    }

    /**
     * Calling this twice adds a second listener here, while NeoForge throws and also rejects
     * entries added afterwards.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> entries.forEach((id, supplier) ->
                event.register(registryKey, id, () -> {
                    T value = supplier.get();
                    registered.put(id, value);
                    return value;
                })));
    }
}

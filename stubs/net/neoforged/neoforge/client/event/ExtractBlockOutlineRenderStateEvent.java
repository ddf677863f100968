// Stand-in for NeoForge's ExtractBlockOutlineRenderStateEvent: cancelled, vanilla draws no block outline.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class ExtractBlockOutlineRenderStateEvent extends Event implements ICancellableEvent {
}

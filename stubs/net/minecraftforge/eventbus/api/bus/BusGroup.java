// Stand-in for Forge's BusGroup: a mod's group of event buses, here one bus of the served event bus package.
package net.minecraftforge.eventbus.api.bus;

import net.neoforged.bus.api.IEventBus;

public record BusGroup(IEventBus bus) {
}

// Stand-in for Minecraft's RenderType: how geometry is drawn, by name.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {
}

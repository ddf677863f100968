// Stand-in for Minecraft's ModelFeatureRenderer: here only its CrumblingOverlay, the breaking progress (0 to 9).
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {}

    public record CrumblingOverlay(int progress) {
    }
}

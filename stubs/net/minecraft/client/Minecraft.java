// Stand-in for Minecraft's Minecraft: the client, with what it aims at.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Level level;
    public Player player;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    /** The mixin handlers the host applied at the tail of {@link #pick(float)}. */
    public final List<Consumer<Float>> pickTail = new ArrayList<>();
    private final DeltaTracker deltaTracker = new DeltaTracker();
    private final Window window = new Window();
    private final ModelManager modelManager = new ModelManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    public Window getWindow() {
        return window;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    /** Vanilla's own aim is not rebuilt: hitResult stays what the host set; then the applied mixin handlers run. */
    public void pick(float partialTick) {
        pickTail.forEach(handler -> handler.accept(partialTick));
    }
}

// The host stand-in's start: loads DominoMod as NeoForge and Forge would, then plays a world scene and a client scene.
package host;

import com.github.landabex.dominomod.block.DominoBlockEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ExtractBlockOutlineRenderStateEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Host {
    /** What the mod registered: each registry's entries by identifier. */
    public final Map<ResourceKey<?>, Map<Identifier, Object>> registries = new LinkedHashMap<>();
    /** The block entity renderers registered, by block entity type. */
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers = new HashMap<>();

    /** Fires the RegisterEvents in the loaders' order, then gives each block a plain model named after it. */
    private Host(IEventBus modBus) {
        // Only these four registries get a RegisterEvent here, while the real loaders post one for
        // every registry.
        for (ResourceKey<? extends Registry<?>> key : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(key, registries.computeIfAbsent(key, k -> new LinkedHashMap<>())));
        }
        registries.get(Registries.BLOCK).forEach((id, block) -> Minecraft.getInstance().getModelManager().getBlockStateModelSet()
                .put((Block) block, new BlockStateModel(List.of(new BlockStateModelPart(id.namespace() + ":block/" + id.path())), 0)));
    }

    /** Loads the mod as NeoForge does; renderers are asked for on both sides, so the mod's own side check decides. */
    public static Host loadNeoForge(boolean client) {
        // The side is a field reassigned on every load here; in the real loaders it is fixed once
        // at launch.
        net.neoforged.fml.loading.FMLEnvironment.dist = client
                ? net.neoforged.api.distmarker.Dist.CLIENT : net.neoforged.api.distmarker.Dist.DEDICATED_SERVER;
        // A fresh game bus per load drops listeners added by earlier loads; NeoForge's real
        // EVENT_BUS is one bus for the whole run.
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        IEventBus modBus = BusBuilder.builder().build();
        new com.github.landabex.dominomod.neoforge.DominoMod(modBus);
        Host host = new Host(modBus);
        modBus.post(new EntityRenderersEvent.RegisterRenderers(host.renderers));
        if (client) {
            // Mixins take effect only here, through pickTail, and only for a NeoForge client load;
            // Mixin itself weaves them into classes as they load.
            applyMixins(read("/META-INF/neoforge.mods.toml"));
        }
        return host;
    }

    /** Loads the mod as Forge does. */
    public static Host loadForge(boolean client) {
        net.minecraftforge.fml.loading.FMLEnvironment.dist = client
                ? net.minecraftforge.api.distmarker.Dist.CLIENT : net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER;
        BusGroup modBusGroup = new BusGroup(BusBuilder.builder().build());
        new com.github.landabex.dominomod.forge.DominoMod(new FMLJavaModLoadingContext(modBusGroup));
        Host host = new Host(modBusGroup.bus());
        // Forge's renderer event is posted whatever the side, where Forge posts it only on the
        // client; no mixins are applied on this path.
        net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers.BUS.post(
                new net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers(host.renderers));
        return host;
    }

    /** A registered entry, by its path under dominomod. */
    @SuppressWarnings("unchecked")
    public <T> T get(ResourceKey<? extends Registry<T>> registry, String path) {
        return (T) registries.get(registry).get(Identifier.fromNamespaceAndPath("dominomod", path));
    }

    /** Applies the client mixins of the configs the metadata names: their pick(F)V TAIL handlers. */
    private static void applyMixins(String metadata) {
        List<Consumer<Float>> pickTail = Minecraft.getInstance().pickTail;
        pickTail.clear();
        Matcher configs = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(metadata);
        while (configs.find()) {
            JsonObject config = JsonParser.parseString(read("/" + configs.group(1))).getAsJsonObject();
            for (JsonElement name : config.getAsJsonArray("client")) {
                try {
                    Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
                    Object instance = mixin.getDeclaredConstructor().newInstance();
                    for (Method handler : mixin.getDeclaredMethods()) {
                        Inject inject = handler.getAnnotation(Inject.class);
                        // Other injectors and other target methods in these mixins are ignored,
                        // where Mixin would apply every one the config lists.
                        if (inject != null && List.of(inject.method()).contains("pick(F)V") && inject.at()[0].value().equals("TAIL")) {
                            handler.setAccessible(true);
                            pickTail.add(partialTick -> invoke(handler, instance, partialTick, new CallbackInfo("pick", false)));
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Mixin " + name + " could not be applied", e);
                }
            }
        }
    }

    private static void invoke(Method method, Object target, Object... args) {
        try {
            method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(String resource) {
        try (InputStream in = Objects.requireNonNull(Host.class.getResourceAsStream(resource), resource)) {
            return new String(in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A player's right-click with the main hand on a face of a block. */
    public static InteractionResult use(Player player, BlockPos pos, Direction face) {
        Vec3 location = Vec3.atCenterOf(pos).add(face.stepX * 0.5, face.stepY * 0.5, face.stepZ * 0.5);
        return new MultiPlayerGameMode().useItemOn(player, InteractionHand.MAIN_HAND, new BlockHitResult(location, face, pos, false));
    }

    /** One client frame: aim, block entities, outline event, custom geometry. True if vanilla's outline was cancelled. */
    public boolean frame(float partialTick, Collector collector) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.getDeltaTracker().partialTick = partialTick;
        minecraft.pick(partialTick);
        minecraft.level.blockEntities().forEach(blockEntity -> render(blockEntity, partialTick, null, collector));
        boolean outlineCancelled = NeoForge.EVENT_BUS.post(new ExtractBlockOutlineRenderStateEvent()).isCanceled();
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(collector.levelRenderState, collector, new PoseStack()));
        return outlineCancelled;
    }

    /** Draws a block entity with its registered renderer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(BlockEntity blockEntity, float partialTick, ModelFeatureRenderer.CrumblingOverlay breaking, Collector collector) {
        BlockEntityRenderer renderer = renderers.get(blockEntity.getType());
        BlockEntityRenderState state = renderer.createRenderState();
        Vec3 camera = collector.levelRenderState.cameraRenderState.pos;
        renderer.extractRenderState(blockEntity, state, partialTick, camera, breaking);
        PoseStack poseStack = new PoseStack();
        BlockPos pos = blockEntity.getBlockPos();
        poseStack.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);
        renderer.submit(state, poseStack, collector, collector.levelRenderState.cameraRenderState);
    }

    /** A model, breaking overlay or shape outline submitted, with its pose and its light, progress or colour. */
    public record Submitted(String kind, Matrix4f pose, Vec3 camera, RenderType renderType, Object content, int value) {
        /** Where a point of the submitted geometry ends up in the world. */
        public Vec3 point(double x, double y, double z) {
            Vector3f p = pose.transformPosition((float) x, (float) y, (float) z, new Vector3f());
            return camera.add(p.x, p.y, p.z);
        }

        @Override
        public String toString() {
            return String.format("%s %s %s (%x), top centre at %s", kind, content instanceof VoxelShape shape ? shape.bounds() : content, renderType, value, point(0.5, 1.5, 0.5));
        }
    }

    /** The host's SubmitNodeCollector: keeps what is submitted. */
    public static final class Collector implements SubmitNodeCollector {
        public final List<Submitted> submitted = new ArrayList<>();
        private final LevelRenderState levelRenderState = new LevelRenderState();

        public Collector(Vec3 camera) {
            levelRenderState.cameraRenderState.pos = camera;
        }

        private void add(String kind, PoseStack poseStack, RenderType renderType, Object content, int value) {
            submitted.add(new Submitted(kind, new Matrix4f(poseStack.pose()), levelRenderState.cameraRenderState.pos, renderType, content, value));
        }

        @Override
        public void submitBlockModel(PoseStack poseStack, RenderType renderType, List<BlockStateModelPart> parts, int[] tints, int lightCoords, int overlayCoords, int outlineColor) {
            // Only the light value is recorded; tints, overlay and outline colour are dropped and
            // nothing is drawn, unlike the game's collector, which queues the model for rendering.
            add("model", poseStack, renderType, parts, lightCoords);
        }

        @Override
        public void submitBreakingBlockModel(PoseStack poseStack, List<BlockStateModelPart> parts, int progress) {
            add("breaking", poseStack, null, parts, progress);
        }

        @Override
        public void submitShapeOutline(PoseStack poseStack, VoxelShape shape, RenderType renderType, int color, float lineWidth, boolean translucent) {
            // Line width and translucency are not kept, and the outline is only recorded.
            add("outline", poseStack, renderType, shape, color);
        }
    }

    public static void main(String[] args) {
        print("NeoForge, client", loadNeoForge(true));
        print("Forge, client", loadForge(true));
        print("NeoForge, dedicated server", loadNeoForge(false));
        Host host = loadNeoForge(true);
        host.worldScene();
        host.clientScene();
    }

    private static void print(String loader, Host host) {
        BlockEntityType<?> type = host.get(Registries.BLOCK_ENTITY_TYPE, "domino");
        CreativeModeTab tab = host.get(Registries.CREATIVE_MODE_TAB, "domino_mod");
        System.out.println("== " + loader + ": " + host.registries.get(Registries.BLOCK).size() + " blocks and "
                + host.registries.get(Registries.ITEM).size() + " items under dominomod, block entity type for " + type.validBlocks().size()
                + " blocks, tab " + tab.getDisplayName().key() + " (icon is red_domino: " + (tab.getIconItem().getItem() == host.get(Registries.ITEM, "red_domino"))
                + ", " + tab.getDisplayItems().size() + " items), renderer " + host.renderers.get(type));
    }

    /** A stone floor from (x1, z1) to (x2, z2) at height 0. */
    public static ServerLevel floor(int x1, int z1, int x2, int z2) {
        ServerLevel level = new ServerLevel();
        BlockPos.betweenClosed(new BlockPos(x1, 0, z1), new BlockPos(x2, 0, z2)).forEach(pos -> level.setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL));
        return level;
    }

    private void worldScene() {
        System.out.println("== World: a row of dominoes with one turn of 45 degrees and one step down; a creature walks into the first");
        ServerLevel level = floor(-1, -2, 4, 8);
        level.setBlock(new BlockPos(3, 0, 7), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(3, -1, 7), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(3, -3, 7), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        Player player = new Player(level, 0.5, 1, -2.5, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack((Item) get(Registries.ITEM, "white_domino")));
        List<BlockPos> row = List.of(new BlockPos(0, 1, 0), new BlockPos(0, 1, 1), new BlockPos(0, 1, 2), new BlockPos(0, 1, 3),
                new BlockPos(0, 1, 4), new BlockPos(1, 1, 5), new BlockPos(2, 1, 6), new BlockPos(3, 0, 7));
        for (BlockPos pos : row) {
            player.yRot = pos.getZ() < 4 ? 0 : -45;
            use(player, pos.below(), Direction.UP);
        }
        LivingEntity creature = new LivingEntity(level, 0.5, 1, -1.5);
        for (double z = -1.5; z <= 0.25; z += 0.25) {
            creature.setPos(0.5, 1, z);
            creature.checkInsideBlocks();
        }
        tick(level, 40);
        row.forEach(pos -> System.out.println(describe(level, pos)));
        BlockPos last = row.get(row.size() - 1);
        System.out.println("right-click on " + row.get(1) + ", leaned on: " + use(player, row.get(1), Direction.UP) + ", " + describe(level, row.get(1)));
        System.out.println("right-click on the last, " + last + ": " + use(player, last, Direction.UP) + ", " + describe(level, last));
        level.removeBlock(last.below(), false);
        tick(level, 10);
        System.out.println("its support removed, it drops to " + describe(level, last.offset(0, -2, 0)));
        System.out.println("sounds played: " + level.sounds);
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    private static String describe(Level level, BlockPos pos) {
        var domino = (DominoBlockEntity) level.getBlockEntity(pos);
        return pos + " " + level.getBlockState(pos) + (domino.restsOnNeighbor() ? ", resting on a neighbour" : "");
    }

    private void clientScene() {
        System.out.println("== Client: the player looks at a domino as it falls (vanilla's own aim hit nothing)");
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = floor(-1, -1, 4, 4);
        minecraft.gameMode = new MultiPlayerGameMode();
        minecraft.player = new Player(minecraft.level, 3.5, 1, 0.8, 0, 0);
        ItemStack domino = new ItemStack((Item) get(Registries.ITEM, "red_domino"));
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, domino);
        use(minecraft.player, new BlockPos(0, 0, 0), Direction.UP);
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        new LivingEntity(minecraft.level, 0.5, 1, 0.1).checkInsideBlocks();
        tick((ServerLevel) minecraft.level, 1);
        minecraft.player.yRot = 90;
        minecraft.player.xRot = 25;
        frameAndPrint(0.5f);
        System.out.println("== Client: a domino in hand; vanilla's aim is on the floor's top at (3, 0, 2)");
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, domino);
        minecraft.player.yRot = 0;
        minecraft.hitResult = new BlockHitResult(new Vec3(3.5, 1, 2.5), Direction.UP, new BlockPos(3, 0, 2), false);
        frameAndPrint(0);
    }

    private void frameAndPrint(float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        Collector collector = new Collector(minecraft.player.getEyePosition(partialTick));
        boolean outlineCancelled = frame(partialTick, collector);
        BlockHitResult hit = (BlockHitResult) minecraft.hitResult;
        System.out.println("aimed at " + hit.getBlockPos() + " face " + hit.getDirection() + "; vanilla outline cancelled: " + outlineCancelled);
        collector.submitted.forEach(System.out::println);
    }
}

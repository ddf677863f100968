/*
 * Checks what loading the mod leaves behind: under NeoForge and Forge each colour's block, item
 * and the shared block entity type are registered and tied together with the renderer, NeoForge
 * registers no renderer on a dedicated server, the creative tab lists the dominoes in DominoColors
 * order with red_domino as icon, and every colour's blockstate, models, texture and name are on
 * the classpath under /assets/dominomod.
 */
package com.github.landabex.dominomod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.landabex.dominomod.block.DominoBlock;
import com.github.landabex.dominomod.block.DominoBlockItem;
import com.github.landabex.dominomod.client.DominoRenderer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Host;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.junit.jupiter.api.Test;

/** Loading on both loaders, the creative tab, every colour's resources. */
class LoadingTest {
    /** Every colour's block and item, the block entity type for all of them, and its renderer. */
    private static void assertRegistered(Host host) {
        // One block entity type serves every colour, so each block must be among its valid blocks.
        BlockEntityType<?> type = host.get(Registries.BLOCK_ENTITY_TYPE, "domino");
        for (String id : DominoColors.IDS) {
            DominoBlock block = assertInstanceOf(DominoBlock.class, host.get(Registries.BLOCK, id));
            // The item must hand back the very block instance registered under the same id.
            assertSame(block, assertInstanceOf(DominoBlockItem.class, host.get(Registries.ITEM, id)).getBlock());
            assertTrue(type.validBlocks().contains(block));
        }
        assertInstanceOf(DominoRenderer.class, host.renderers.get(type));
    }

    @Test
    void neoForgeRegistersEveryDominoAndTheRendererOnTheClientOnly() {
        assertRegistered(Host.loadNeoForge(true));
        // A dedicated-server load ends with no renderers even though the host asks for them on
        // both sides.
        assertTrue(Host.loadNeoForge(false).renderers.isEmpty());
    }

    @Test
    void forgeRegistersEveryDominoAndTheRenderer() {
        // Forge is only loaded as a client here.
        assertRegistered(Host.loadForge(true));
    }

    @Test
    void tabShowsEveryDominoInColourOrderWithTheRedIcon() {
        Host host = Host.loadNeoForge(true);
        CreativeModeTab tab = host.get(Registries.CREATIVE_MODE_TAB, "domino_mod");
        assertEquals("itemGroup.dominomod", tab.getDisplayName().key());
        // The icon's item must be the registered red_domino instance itself, not just an equal
        // one.
        assertSame(host.get(Registries.ITEM, "red_domino"), tab.getIconItem().getItem());
        // The display list must match DominoColors.IDS entry for entry, so both membership and
        // order are checked.
        assertEquals(Arrays.stream(DominoColors.IDS).map(id -> host.get(Registries.ITEM, id)).toList(),
                tab.getDisplayItems().stream().map(stack -> (Object) stack.getItem()).toList());
    }

    @Test
    void everyColourHasItsResources() throws IOException {
        // The resources are read from the classpath under /assets/dominomod/, so the generated
        // files must be present there when the tests run.
        JsonObject lang = json("lang/en_us.json");
        assertEquals("Dominoes", lang.get("itemGroup.dominomod").getAsString());
        for (String id : DominoColors.IDS) {
            String model = "dominomod:block/" + id;
            // The blockstate's single variant, keyed by the empty string, must point at the
            // colour's block model.
            assertEquals(model, json("blockstates/" + id + ".json").getAsJsonObject("variants").getAsJsonObject("").get("model").getAsString());
            assertEquals("dominomod:block/" + DominoColors.textureOf(id),
                    json("models/block/" + id + ".json").getAsJsonObject("textures").get("domino").getAsString());
            assertEquals(model, json("items/" + id + ".json").getAsJsonObject("model").get("model").getAsString());
            // The texture is only checked to exist, not for its content.
            assertNotNull(LoadingTest.class.getResource("/assets/dominomod/textures/block/" + DominoColors.textureOf(id) + ".png"));
            assertTrue(lang.has("block.dominomod." + id));
        }
    }

    private static JsonObject json(String path) throws IOException {
        try (InputStream in = LoadingTest.class.getResourceAsStream("/assets/dominomod/" + path)) {
            return JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject();
        }
    }
}

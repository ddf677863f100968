package com.github.landabex.dominomod.data;

import com.github.landabex.dominomod.Constants;
import com.github.landabex.dominomod.DominoColors;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * Data generator for every colour in {@link DominoColors#IDS}. Run by the build with the
 * resource output folder, it writes each domino's blockstate, block model (the shared
 * {@code dominomod:block/domino} parent with the colour's texture), item model, a blank
 * 16x16 placeholder texture, and the English names.
 */
public final class DominoAssetGenerator {
    private DominoAssetGenerator() {}

    public static void main(String[] args) throws IOException {
        Path assets = Path.of(args[0], "assets", Constants.MOD_ID);
        StringBuilder lang = new StringBuilder("{\"itemGroup.dominomod\": \"Dominoes\"");
        for (String id : DominoColors.IDS) {
            String model = Constants.MOD_ID + ":block/" + id;
            String texture = DominoColors.textureOf(id);
            write(assets.resolve("blockstates/" + id + ".json"), "{\"variants\": {\"\": {\"model\": \"" + model + "\"}}}");
            write(assets.resolve("models/block/" + id + ".json"), "{\"parent\": \"" + Constants.MOD_ID
                    + ":block/domino\", \"textures\": {\"domino\": \"" + Constants.MOD_ID + ":block/" + texture + "\"}}");
            write(assets.resolve("items/" + id + ".json"), "{\"model\": {\"type\": \"minecraft:model\", \"model\": \"" + model + "\"}}");
            Path png = assets.resolve("textures/block/" + texture + ".png");
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", write(png, "").toFile());
            // "aliceblue_domino" -> "Aliceblue Domino"
            String name = Character.toUpperCase(id.charAt(0)) + texture.substring(1) + " Domino";
            lang.append(",\n \"block.").append(Constants.MOD_ID).append('.').append(id).append("\": \"").append(name).append('"');
        }
        write(assets.resolve("lang/en_us.json"), lang.append("}").toString());
    }

    private static Path write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }
}

package com.obtenex.refinedenchanting;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.standin.Game;

/** Test helper: each test class starts from an empty run, config and data pack folder. */
public final class TestGame {
    private TestGame() {
    }

    /** Empties the folders, then starts the game with the mod. */
    public static Game fresh() {
        wipe();
        return Game.start();
    }

    public static void wipe() {
        delete(FabricLoader.getInstance().getGameDir());
        delete(FabricLoader.getInstance().getConfigDir());
        delete(dataPackDir());
    }

    /** Writes data/<path> (e.g. "test/rewards/a.json") into the data pack folder. */
    public static void dataPack(String path, String json) {
        try {
            Path file = dataPackDir().resolve("data").resolve(path);
            Files.createDirectories(file.getParent());
            Files.writeString(file, json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path dataPackDir() {
        return Path.of(System.getProperty("refined.dataPackDir"));
    }

    private static void delete(Path dir) {
        if (!Files.exists(dir))
            return;
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

// Stand-in for Fabric Loader's loader access (directories from system properties).
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        // From refined.runDir or run, not the launcher as in Fabric Loader.
        return Paths.get(System.getProperty("refined.runDir", "run")).toAbsolutePath();
    }

    public Path getConfigDir() {
        String dir = System.getProperty("refined.configDir");
        return dir != null ? Paths.get(dir).toAbsolutePath() : getGameDir().resolve("config");
    }
}

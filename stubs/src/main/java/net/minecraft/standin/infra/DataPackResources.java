// Helper for the stand-in: a resource manager over data/<namespace>/... in class path roots and a data pack folder.
package net.minecraft.standin.infra;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

/**
 * Unlike the game's resource manager, which reads from loaded packs, this stub reads files
 * directly from every class path directory or jar and from an optional folder, with no pack
 * metadata.
 */
public final class DataPackResources implements class_3300 {
    private final String type;
    private final List<Path> roots;

    // Later roots win over earlier ones for the same id.
    public DataPackResources(class_3264 type, List<Path> roots) {
        this.type = type.directory();
        this.roots = List.copyOf(roots);
    }

    // The class path entries, then the data pack folder from the system property refined.dataPackDir, if set.
    public static DataPackResources fromClassPathAndPackDir(class_3264 type) {
        List<Path> roots = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            Path path = Paths.get(entry);
            if (Files.isDirectory(path)) {
                roots.add(path);
            } else if (Files.isRegularFile(path) && entry.endsWith(".jar")) {
                try {
                    FileSystem zip = FileSystems.newFileSystem(path, (ClassLoader) null);
                    roots.add(zip.getPath("/"));
                } catch (IOException e) {
                    throw new UncheckedIOException("Cannot open " + path, e);
                }
            }
        }
        String packDir = System.getProperty("refined.dataPackDir");
        if (packDir != null && Files.isDirectory(Paths.get(packDir))) {
            roots.add(Paths.get(packDir));
        }
        return new DataPackResources(type, roots);
    }

    @Override
    public Optional<class_3298> method_14486(class_2960 id) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            Path file = roots.get(i).resolve(type).resolve(id.method_12836()).resolve(id.method_12832());
            if (Files.isRegularFile(file)) {
                return Optional.of(new class_3298(() -> Files.newInputStream(file)));
            }
        }
        return Optional.empty();
    }

    @Override
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, class_3298> found = new TreeMap<>();
        for (Path root : roots) {
            Path typeDir = root.resolve(type);
            if (!Files.isDirectory(typeDir)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(typeDir)) {
                for (Path nsDir : namespaces.filter(Files::isDirectory).toList()) {
                    String namespace = nsDir.getFileName().toString().replace("/", "");
                    Path folder = nsDir.resolve(startingPath);
                    if (!Files.isDirectory(folder)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(folder)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            String path = nsDir.relativize(file).toString().replace(File.separatorChar, '/');
                            class_2960 id = class_2960.method_12829(namespace + ":" + path);
                            if (id != null && allowedPathPredicate.test(id)) {
                                found.put(id, new class_3298(() -> Files.newInputStream(file)));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot list " + typeDir, e);
            }
        }
        return found;
    }
}

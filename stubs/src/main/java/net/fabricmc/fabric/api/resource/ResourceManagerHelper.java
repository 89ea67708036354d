// Stand-in for Fabric API's resource manager helper: keeps reload listeners per resource type.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

public final class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new EnumMap<>(class_3264.class);

    private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelper() {
    }

    public static ResourceManagerHelper get(class_3264 type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    public void registerReloadListener(IdentifiableResourceReloadListener listener) {
        for (IdentifiableResourceReloadListener existing : listeners) {
            if (existing.getFabricId().equals(listener.getFabricId())) {
                throw new IllegalStateException("Reload listener already registered: " + listener.getFabricId());
            }
        }
        listeners.add(listener);
    }

    public List<IdentifiableResourceReloadListener> listeners() {
        return Collections.unmodifiableList(listeners);
    }

    // Runs every listener in registration order, each to completion before the next.
    public void reloadAll(class_3300 manager, Executor executor) {
        // No dependency ordering; Fabric API sorts listeners by getFabricDependencies, which this
        // stub lacks.
        for (IdentifiableResourceReloadListener listener : listeners) {
            listener.reload(manager, executor).join();
        }
    }
}

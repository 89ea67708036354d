// Stand-in for Fabric API's identified reload listener; reload runs it against a resource manager.
package net.fabricmc.fabric.api.resource;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.class_2960;
import net.minecraft.class_3300;

public interface IdentifiableResourceReloadListener {
    class_2960 getFabricId();

    CompletableFuture<Void> reload(class_3300 manager, Executor executor);
}

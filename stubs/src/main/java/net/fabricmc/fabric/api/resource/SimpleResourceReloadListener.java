// Stand-in for Fabric API's two-stage (load, then apply) reload listener.
package net.fabricmc.fabric.api.resource;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.class_3300;

public interface SimpleResourceReloadListener<T> extends IdentifiableResourceReloadListener {
    CompletableFuture<T> load(class_3300 manager, Executor executor);

    CompletableFuture<Void> apply(T data, class_3300 manager, Executor executor);

    @Override
    default CompletableFuture<Void> reload(class_3300 manager, Executor executor) {
        // Both stages share one executor; Fabric API uses two, with a barrier.
        return load(manager, executor).thenCompose(data -> apply(data, manager, executor));
    }
}

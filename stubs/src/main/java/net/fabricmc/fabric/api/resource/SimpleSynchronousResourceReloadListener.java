// Stand-in for Fabric API's synchronous reload listener.
package net.fabricmc.fabric.api.resource;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.class_3300;

public interface SimpleSynchronousResourceReloadListener extends IdentifiableResourceReloadListener {
    void method_14491(class_3300 manager);

    @Override
    default CompletableFuture<Void> reload(class_3300 manager, Executor executor) {
        // No sync barrier precedes the call, unlike Fabric API.
        return CompletableFuture.runAsync(() -> method_14491(manager), executor);
    }
}

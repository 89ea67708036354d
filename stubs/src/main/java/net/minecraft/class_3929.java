// Stand-in for Minecraft's registry of handled-screen factories per screen handler type (plain, for the mod's calls).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_465<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) {
            throw new IllegalStateException("Duplicate screen registration for " + type);
        }
    }

    public static boolean hasScreen(class_3917<?> type) {
        return PROVIDERS.containsKey(type);
    }

    // Opens the screen registered for the handler's type, as the client does when the server opens a handler.
    @SuppressWarnings("unchecked")
    public static <M extends class_1703> class_465<M> open(class_3917<?> type, M handler, class_310 client, class_1661 inventory, class_2561 title) {
        class_3930<M, ?> provider = (class_3930<M, ?>) PROVIDERS.get(type);
        if (provider == null) throw new IllegalStateException("No screen registered for " + type);
        class_465<M> screen = provider.create(handler, inventory, title);
        client.method_1507(screen);
        return screen;
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_465<T>> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}

// Stand-in for Minecraft's registry manager: dynamic registries (e.g. enchantments) plus the static ones.
package net.minecraft.standin.items;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public class RegistryManager {
    private final Map<class_5321<?>, class_2378<?>> dynamic = new LinkedHashMap<>();

    // Returns the dynamic registry for the key, creating it empty on first use.
    @SuppressWarnings("unchecked")
    public <T> class_2378<T> dynamic(class_5321<class_2378<T>> key) {
        return (class_2378<T>) dynamic.computeIfAbsent(key, k -> new class_2378<>(key));
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = dynamic.get(key);
        if (registry == null) registry = class_7923.ALL.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return (class_2378<E>) registry;
    }
}

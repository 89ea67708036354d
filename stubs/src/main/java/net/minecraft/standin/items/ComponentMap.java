// Stand-in for Minecraft's component map (data component type -> value), e.g. an item's default components.
package net.minecraft.standin.items;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_9331;

public class ComponentMap {
    private final Map<class_9331<?>, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) values.get(type);
    }

    public boolean method_57832(class_9331<?> type) {
        return values.containsKey(type);
    }

    /**
     * The game's component map is immutable; this stub is changed in place.
     */
    public <T> ComponentMap set(class_9331<T> type, T value) {
        if (value == null) values.remove(type);
        else values.put(type, value);
        return this;
    }

    public Set<class_9331<?>> types() {
        return values.keySet();
    }
}

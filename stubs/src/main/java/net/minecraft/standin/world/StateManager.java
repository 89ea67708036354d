// Stand-in for Minecraft's block state definition (the block's properties by name).
package net.minecraft.standin.world;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2769;

public final class StateManager {
    private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();
    private final class_2680 defaultState;

    public StateManager(class_2248 block, class_2769<?>... props) {
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> p : props) {
            // A repeated property name silently replaces the earlier one, unlike Minecraft, whose
            // state builder throws on duplicate names.
            properties.put(p.getName(), p);
            values.put(p, p.method_11898().iterator().next());
        }
        this.defaultState = new class_2680(block, values);
    }

    public class_2769<?> method_11663(String name) {
        return properties.get(name);
    }

    public Collection<class_2769<?>> properties() {
        return Collections.unmodifiableCollection(properties.values());
    }

    public class_2680 defaultState() {
        return defaultState;
    }
}

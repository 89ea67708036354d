// Stand-in for Minecraft's registry (plain, insertion-ordered id <-> value map, with tags).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new LinkedHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }

    /**
     * There is no freeze check, so values can be added at any time, while the game's registries
     * throw once frozen after startup.
     */
    public class_6880.class_6883<T> add(class_2960 id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key);
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(class_5321.method_29179(key, id), value);
        byId.put(id, entry);
        // A value added under a second id silently replaces its earlier reverse mapping; the
        // game's registry throws on a duplicate value.
        byValue.put(value, entry);
        return entry;
    }

    public class_5321<? extends class_2378<T>> method_46765() {
        return key;
    }

    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? null : entry.key().method_29177();
    }

    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    public T method_63535(class_2960 id) {
        class_6880.class_6883<T> entry = byId.get(id);
        return entry == null ? null : entry.comp_349();
    }

    public Iterable<class_6880<T>> method_40295() {
        return new ArrayList<>(byId.values());
    }

    public Optional<class_6880.class_6883<T>> entryOf(T value) {
        return Optional.ofNullable(byValue.get(value));
    }

    // The registered entry of the value, or a direct (unregistered) entry.
    public class_6880<T> holder(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry != null ? entry : class_6880.direct(value);
    }

    public Collection<class_2960> ids() {
        return byId.keySet();
    }

    public Stream<class_6880.class_6883<T>> entries() {
        return byId.values().stream();
    }

    // Replaces the members of a tag: every entry loses it, then the listed ids get it.
    public void bindTag(class_6862<T> tag, Collection<class_2960> ids) {
        for (class_6880.class_6883<T> entry : byId.values()) entry.tags().remove(tag);
        for (class_2960 id : ids) {
            class_6880.class_6883<T> entry = byId.get(id);
            if (entry != null) entry.tags().add(tag);
        }
    }

    public List<class_6880.class_6883<T>> tagMembers(class_6862<T> tag) {
        List<class_6880.class_6883<T>> out = new ArrayList<>();
        for (class_6880.class_6883<T> entry : byId.values()) if (entry.method_40220(tag)) out.add(entry);
        return out;
    }

    @Override
    public Iterator<T> iterator() {
        return byValue.keySet().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + "]";
    }
}

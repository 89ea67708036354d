// Stand-in for Minecraft's block state (a block plus its property values).
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return class_7923.field_41175.entryOf(block).map(e -> e.method_40220(tag)).orElse(false);
    }

    public boolean isAir() {
        // Only this one block counts here; in the game cave air and void air are air too.
        return block == class_2246.AIR;
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("No property " + property + " on " + block);
        @SuppressWarnings("unchecked")
        T t = (T) value;
        return t;
    }

    public <T extends Comparable<T>> class_2680 with(class_2769<T> property, T value) {
        if (!values.containsKey(property) || !property.method_11898().contains(value)) {
            throw new IllegalArgumentException("Bad value " + value + " for " + property + " on " + block);
        }
        Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        // This builds a new object on every call; the game hands back one shared state per value
        // combination, so there == between states works, while here only equals does.
        return new class_2680(block, copy);
    }

    public Map<class_2769<?>, Comparable<?>> values() {
        return values;
    }

    public float method_26214(class_1922 world, class_2338 pos) {
        return block.getHardness();
    }

    public class_3908 method_26196(class_1937 world, class_2338 pos) {
        return block.method_17454(this, world, pos);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return values.isEmpty() ? block.toString() : block + "" + values;
    }
}

// Stand-in for Minecraft's item enchantments component (enchantment entry -> level, in insertion order).
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import java.util.Set;

public final class class_9304 {
    public static final class_9304 EMPTY = new class_9304(new Object2IntLinkedOpenHashMap<>());
    private final Object2IntLinkedOpenHashMap<class_6880<class_1887>> levels;

    private class_9304(Object2IntLinkedOpenHashMap<class_6880<class_1887>> levels) {
        this.levels = levels;
    }

    public Set<class_6880<class_1887>> method_57534() {
        return java.util.Collections.unmodifiableSet(levels.keySet());
    }

    public Set<Object2IntMap.Entry<class_6880<class_1887>>> method_57539() {
        return java.util.Collections.unmodifiableSet(levels.object2IntEntrySet());
    }

    public int method_57536(class_6880<class_1887> enchantment) {
        return levels.getInt(enchantment);
    }

    // A copy with the enchantment at the level; level 0 or less removes it.
    public class_9304 with(class_6880<class_1887> enchantment, int level) {
        // Levels are not capped here, whereas the game's builder clamps them to 255 and its
        // component rejects levels outside 0 to 255.
        Object2IntLinkedOpenHashMap<class_6880<class_1887>> copy = new Object2IntLinkedOpenHashMap<>(levels);
        if (level <= 0) copy.removeInt(enchantment);
        else copy.put(enchantment, level);
        return new class_9304(copy);
    }

    public boolean isEmpty() {
        return levels.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9304 e && e.levels.equals(levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }
}

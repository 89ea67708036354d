// Stand-in for Minecraft's item stack (item, count, components over the item's defaults).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.AIR, 0);

    private final class_1792 item;
    private int count;
    // The stack's own changes to the item's default components; a null value removes the default.
    private final Map<class_9331<?>, Object> patch = new HashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item == null ? class_1802.AIR : item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.AIR : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        setCount(count - amount);
    }

    public boolean method_7960() {
        return item == class_1802.AIR || count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public class_6880<class_1792> method_41409() {
        return method_7909().entry();
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        if (patch.containsKey(type)) return (T) patch.get(type);
        return item.method_57347().method_58694(type);
    }

    public <T> T method_58695(class_9331<? extends T> type, T fallback) {
        T value = method_58694(type);
        return value == null ? fallback : value;
    }

    public boolean method_57826(class_9331<?> type) {
        return method_58694(type) != null;
    }

    public <T> T method_57379(class_9331<T> type, T value) {
        T old = method_58694(type);
        patch.put(type, value);
        return old;
    }

    public <T> T remove(class_9331<? extends T> type) {
        T old = method_58694(type);
        patch.put(type, null);
        return old;
    }

    public Map<class_9331<?>, Object> patch() {
        return patch;
    }

    public class_9304 method_58657() {
        class_9304 e = method_58694(class_9334.ENCHANTMENTS);
        return e == null ? class_9304.EMPTY : e;
    }

    public boolean method_7951(class_2680 state) {
        class_9424 tool = method_58694(class_9334.field_50077);
        return tool != null && tool.isCorrectForDrops(state);
    }

    public boolean method_7942() {
        return !method_58657().isEmpty();
    }

    // Enchantable: the item is marked enchantable and the stack has no enchantments yet.
    public boolean method_7923() {
        return method_57826(class_9334.ENCHANTABLE) && !method_7942();
    }

    public void method_7978(class_6880<class_1887> enchantment, int level) {
        method_57379(class_9334.ENCHANTMENTS, method_58657().with(enchantment, level));
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.patch.putAll(patch);
        return copy;
    }

    public static boolean method_7973(class_1799 a, class_1799 b) {
        if (a == b) return true;
        return a.method_7947() == b.method_7947() && sameItemAndComponents(a, b);
    }

    public static boolean sameItemAndComponents(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.item == b.item && Objects.equals(a.patch, b.patch);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}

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

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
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
        // The value is kept even when it equals the item's default, while the game leaves such a
        // value out of the patch, so two such stacks can compare unequal here in
        // sameItemAndComponents.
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

    // The tooltip lines: name, enchantments, the main-hand attribute lines, then the tooltip event's additions.
    public java.util.List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        java.util.List<class_2561> lines = new java.util.ArrayList<>();
        class_2960 id = class_7923.field_41178.method_10221(method_7909());
        // Every item gets an item. key here, whereas the game names a block item by its block's
        // key.
        lines.add(class_2561.method_43471("item." + id.method_12836() + "." + id.method_12832()));
        for (it.unimi.dsi.fastutil.objects.Object2IntMap.Entry<class_6880<class_1887>> e : method_58657().method_57539())
            lines.add(class_1887.method_8179(e.getKey(), e.getIntValue()));
        class_9285 modifiers = method_58694(class_9334.field_49636);
        if (modifiers != null && !modifiers.comp_2393().isEmpty()) {
            lines.add(class_2561.method_43471("item.modifiers.mainhand").method_27692(class_124.field_1080));
            for (class_9285.class_9287 entry : modifiers.comp_2393()) {
                double amount = entry.comp_2396().comp_2449();
                // The number is written in full here, while the game rounds it to two decimals and
                // picks the line's key by the modifier's operation rather than always using 0.
                String number = java.math.BigDecimal.valueOf(Math.abs(amount)).stripTrailingZeros().toPlainString();
                lines.add(new class_5250(new class_2588("attribute.modifier." + (amount < 0 ? "take" : "plus") + ".0", new Object[] {
                        number, class_2561.method_43471(entry.comp_2395().comp_349().method_26830())})).method_27692(amount < 0 ? class_124.field_1061 : class_124.BLUE));
            }
        }
        net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, type, lines);
        return lines;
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

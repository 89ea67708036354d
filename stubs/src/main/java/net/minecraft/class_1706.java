// Stand-in for Minecraft's anvil menu (combines two stacks of the same item).
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

public class class_1706 extends class_4861 {
    public class_1706(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, class_3914.field_17304);
    }

    public class_1706(int syncId, class_1661 playerInventory, class_3914 context) {
        super(class_3917.ANVIL, syncId, playerInventory, context, null);
    }

    // The result is the left stack with the right one's enchantments merged in (an enchanted book's
    // stored ones, if it is a book): a level the left already has at the same value goes up by one
    // (up to the maximum), otherwise the higher wins. A book's enchantment that does not support the
    // item, or is exclusive with one it has, is skipped; a book that adds nothing gives no result.
    @Override
    public void method_24928() {
        class_1799 left = input.method_5438(0);
        class_1799 right = input.method_5438(1);
        class_9304 stored = right.method_58694(class_9334.STORED_ENCHANTMENTS);
        if (left.method_7960() || right.method_7960() || (stored == null && right.method_7909() != left.method_7909())) {
            field_22479.method_5447(0, class_1799.field_8037);
            return;
        }
        class_1799 result = left.method_7972();
        boolean changed = false;
        for (Object2IntMap.Entry<class_6880<class_1887>> e : (stored != null ? stored : class_1890.method_57532(right)).method_57539()) {
            if (!e.getKey().comp_349().comp_2687().comp_2506().method_40241(left.method_41409())) continue;
            if (result.method_58657().method_57534().stream().anyMatch(have -> !have.equals(e.getKey()) && !class_1887.method_60033(have, e.getKey()))) continue;
            int have = class_1890.method_8225(e.getKey(), result);
            int level = e.getIntValue();
            int next = have == level ? Math.min(level + 1, e.getKey().comp_349().method_8183()) : Math.max(have, level);
            if (next != have) {
                result.method_7978(e.getKey(), next);
                changed = true;
            }
        }
        field_22479.method_5447(0, changed || stored == null ? result : class_1799.field_8037);
    }

    @Override
    protected void onTakeOutput(class_1657 player, class_1799 stack) {
        input.method_5441(0);
        input.method_5434(1, 1);
    }
}

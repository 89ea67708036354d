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

    // The result is the left stack with the right one's enchantments merged in: a level the left
    // already has at the same value goes up by one (up to the maximum), otherwise the higher wins.
    @Override
    public void method_24928() {
        class_1799 left = input.method_5438(0);
        class_1799 right = input.method_5438(1);
        if (left.method_7960() || right.method_7960() || right.method_7909() != left.method_7909()) {
            field_22479.method_5447(0, class_1799.field_8037);
            return;
        }
        class_1799 result = left.method_7972();
        for (Object2IntMap.Entry<class_6880<class_1887>> e : class_1890.method_57532(right).method_57539()) {
            int have = class_1890.method_8225(e.getKey(), result);
            int level = e.getIntValue();
            int next = have == level ? Math.min(level + 1, e.getKey().comp_349().method_8183()) : Math.max(have, level);
            if (next != have) result.method_7978(e.getKey(), next);
        }
        field_22479.method_5447(0, result);
    }

    @Override
    protected void onTakeOutput(class_1657 player, class_1799 stack) {
        input.method_5441(0);
        input.removeStack(1, 1);
    }
}

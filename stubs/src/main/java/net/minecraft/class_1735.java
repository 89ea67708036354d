// Stand-in for Minecraft's slot (one inventory index shown at x, y in a menu).
package net.minecraft;

import net.minecraft.standin.world.Stacks;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;
    public final int x;
    public final int y;
    public int id;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public int getIndex() {
        return index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_53512(class_1799 stack) {
        field_7871.method_5447(index, stack);
        method_7668();
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public int method_7675() {
        return field_7871.getMaxCountPerStack();
    }

    public int getMaxItemCount(class_1799 stack) {
        return Math.min(method_7675(), Stacks.maxCount(stack));
    }

    public void method_7668() {
        field_7871.method_5431();
    }

    public void method_7667(class_1657 player, class_1799 stack) {
        method_7668();
    }

    public class_1799 takeStack(int amount) {
        return field_7871.method_5434(index, amount);
    }
}

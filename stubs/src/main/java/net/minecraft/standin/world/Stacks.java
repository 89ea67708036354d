// Stand-in helper: stack-size rules shared by inventories and menus.
package net.minecraft.standin.world;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class Stacks {
    // Per-item stack limit set by the host (e.g. 1 for tools); items not listed stack to 64.
    private static final Map<class_1792, Integer> MAX_COUNTS = new HashMap<>();

    private Stacks() {
    }

    public static void setMaxCount(class_1792 item, int max) {
        MAX_COUNTS.put(item, max);
    }

    public static int maxCount(class_1799 stack) {
        return MAX_COUNTS.getOrDefault(stack.method_7909(), 64);
    }

    // Moves as much of source onto target as the limit allows; returns whether anything moved.
    public static boolean merge(class_1799 source, class_1799 target, int limit) {
        if (source.method_7960() || target.method_7960() || !class_1799.sameItemAndComponents(source, target)) return false;
        int room = Math.min(limit, maxCount(target)) - target.method_7947();
        int moved = Math.min(room, source.method_7947());
        if (moved <= 0) return false;
        target.method_7939(target.method_7947() + moved);
        source.method_7934(moved);
        return true;
    }

    public static class_1799 split(class_1799 stack, int amount) {
        class_1799 part = stack.method_7972();
        part.method_7939(Math.min(amount, stack.method_7947()));
        stack.method_7934(part.method_7947());
        return part;
    }
}

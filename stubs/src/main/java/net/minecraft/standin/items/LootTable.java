// Stand-in for Minecraft's loot table (the stacks it yields, set by the host).
package net.minecraft.standin.items;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.class_1799;
import net.minecraft.class_8567;

public class LootTable {
    public static final LootTable EMPTY = new LootTable();
    private final List<class_1799> drops = new ArrayList<>();

    public List<class_1799> drops() {
        return drops;
    }

    public void method_51882(class_8567 params, Consumer<class_1799> out) {
        for (class_1799 stack : drops) out.accept(stack.method_7972());
    }
}

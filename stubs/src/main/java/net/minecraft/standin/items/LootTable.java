// Stand-in for Minecraft's loot table (stacks set by the host, and pools read from a data pack).
package net.minecraft.standin.items;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_8567;

public class LootTable {
    public static final LootTable EMPTY = new LootTable();
    private final List<class_1799> drops = new ArrayList<>();
    private final List<Pool> pools = new ArrayList<>();

    public List<class_1799> drops() {
        return drops;
    }

    public List<Pool> pools() {
        return pools;
    }

    // The fixed stacks, then each pool's rolls: a roll picks one entry by weight.
    public void method_51882(class_8567 params, Consumer<class_1799> out) {
        for (class_1799 stack : drops) out.accept(stack.method_7972());
        for (Pool pool : pools) {
            int total = pool.entries().stream().mapToInt(Entry::weight).sum();
            for (int i = 0; i < pool.rolls() && total > 0; i++) {
                int pick = (int) (params.world().method_8409().method_43057() * total);
                for (Entry entry : pool.entries()) {
                    if ((pick -= entry.weight()) < 0) {
                        out.accept(new class_1799(entry.item(), entry.count()));
                        break;
                    }
                }
            }
        }
    }

    public record Pool(int rolls, List<Entry> entries) {
    }

    public record Entry(class_1792 item, int count, int weight) {
    }
}

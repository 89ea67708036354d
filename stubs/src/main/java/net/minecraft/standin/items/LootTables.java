// Stand-in for Minecraft's reloadable registries holder: loot tables by key.
package net.minecraft.standin.items;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_5321;

public class LootTables {
    private final Map<class_5321<LootTable>, LootTable> tables = new HashMap<>();

    public void put(class_5321<LootTable> key, LootTable table) {
        tables.put(key, table);
    }

    public LootTable method_58295(class_5321<LootTable> key) {
        return tables.getOrDefault(key, LootTable.EMPTY);
    }
}

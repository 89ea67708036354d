// Stand-in for Minecraft's reloadable registries holder: loot tables by key, from the host or data packs.
package net.minecraft.standin.items;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class LootTables {
    private final Map<class_5321<LootTable>, LootTable> tables = new HashMap<>();
    private final Map<class_5321<LootTable>, LootTable> loaded = new HashMap<>();

    public void put(class_5321<LootTable> key, LootTable table) {
        tables.put(key, table);
    }

    public LootTable method_58295(class_5321<LootTable> key) {
        return tables.getOrDefault(key, loaded.getOrDefault(key, LootTable.EMPTY));
    }

    // Replaces the data pack tables with data/<ns>/loot_table/<path>.json: pools of item entries
    // ("rolls", entries with "name", "weight" and a set_count "count"); a bad file is skipped.
    public void load(class_3300 manager) {
        loaded.clear();
        for (Map.Entry<class_2960, class_3298> file : manager.method_14488("loot_table", id -> id.method_12832().endsWith(".json")).entrySet()) {
            String path = file.getKey().method_12832();
            class_2960 id = class_2960.method_60655(file.getKey().method_12836(), path.substring("loot_table/".length(), path.length() - 5));
            try (Reader reader = new InputStreamReader(file.getValue().method_14482())) {
                LootTable table = new LootTable();
                for (JsonElement p : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("pools")) {
                    JsonObject pool = p.getAsJsonObject();
                    List<LootTable.Entry> entries = new ArrayList<>();
                    for (JsonElement e : pool.getAsJsonArray("entries")) {
                        JsonObject entry = e.getAsJsonObject();
                        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(entry.get("name").getAsString()));
                        if (item == null) throw new IllegalArgumentException("Unknown item " + entry.get("name"));
                        int count = 1;
                        // Only set_count functions are read, each as a plain integer; other
                        // functions and all conditions are ignored, and a count written as a
                        // number provider, which Minecraft accepts, fails the whole file.
                        if (entry.has("functions"))
                            for (JsonElement f : entry.getAsJsonArray("functions"))
                                if (f.getAsJsonObject().get("function").getAsString().endsWith("set_count")) count = f.getAsJsonObject().get("count").getAsInt();
                        entries.add(new LootTable.Entry(item, count, entry.has("weight") ? entry.get("weight").getAsInt() : 1));
                    }
                    // A rolls number provider, which Minecraft accepts, fails the file here too,
                    // and bonus_rolls is never read.
                    table.pools().add(new LootTable.Pool(pool.has("rolls") ? pool.get("rolls").getAsInt() : 1, entries));
                }
                loaded.put(class_5321.method_29179(class_7924.field_50079, id), table);
            } catch (Exception e) {
                System.err.println("Couldn't parse loot table " + id + ": " + e.getMessage());
            }
        }
    }
}

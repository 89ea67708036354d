/*
 * Keeps a static, two-way map from each enchantment id to the ids declared compatible with it, and
 * areCompatible consults it before falling back to class_1887.method_60033. registerFromJson
 * accepts either a wrapper with an "overrides" array or a single object with an "enchantments"
 * array, and every listed pair is stored in both directions. getOverridesForSync copies the map
 * into list form, and loadFromSync replaces the whole map from such data because it clears first.
 */
package com.obtenex.refinedenchanting.enchanting;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1887;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

/**
 * Manages custom enchantment compatibility rules loaded from datapacks.
 */
@SuppressWarnings("null")
public class CompatibilityOverrideRegistry {
    /**
     * Each pair is stored under both ids, so a lookup only has to check the first id's set; the
     * static map is shared by every caller of this class.
     */
    private static final Map<net.minecraft.class_2960, Set<net.minecraft.class_2960>> OVERRIDES = new HashMap<>();

    public static void clear() {
        OVERRIDES.clear();
    }

    /**
     * Registering the same pair again changes nothing because the sets drop duplicates;
     * registering an id with itself puts it in its own set once.
     */
    public static void register(net.minecraft.class_2960 id1, net.minecraft.class_2960 id2) {
        OVERRIDES.computeIfAbsent(id1, k -> new HashSet<>()).add(id2);
        OVERRIDES.computeIfAbsent(id2, k -> new HashSet<>()).add(id1);
    }

    public static void registerFromJson(JsonObject json) {
        if (json.has("overrides")) {
            JsonArray overrides = json.getAsJsonArray("overrides");
            for (int i = 0; i < overrides.size(); i++) {
                registerFromObject(overrides.get(i).getAsJsonObject());
            }
        } else {
            registerFromObject(json);
        }
    }

    private static void registerFromObject(JsonObject json) {
        if (!json.has("enchantments"))
            return;
        JsonArray array = json.getAsJsonArray("enchantments");
        // A list with fewer than two ids forms no pair and is ignored; for example, [a, b, c]
        // registers a-b, a-c and b-c through the nested loop below.
        if (array.size() < 2)
            return;

        // Register every pair of the listed enchantments as compatible.
        for (int i = 0; i < array.size(); i++) {
            net.minecraft.class_2960 id1 = net.minecraft.class_2960.method_60654(array.get(i).getAsString());
            for (int j = i + 1; j < array.size(); j++) {
                net.minecraft.class_2960 id2 = net.minecraft.class_2960.method_60654(array.get(j).getAsString());
                register(id1, id2);
            }
        }
    }

    /**
     * Ids come from each holder's key through get(), so a holder without a key throws instead of
     * reaching the fallback.
     */
    public static boolean areCompatible(class_6880<class_1887> e1, class_6880<class_1887> e2) {
        net.minecraft.class_2960 id1 = e1.method_40230().map(class_5321::method_29177).get();
        net.minecraft.class_2960 id2 = e2.method_40230().map(class_5321::method_29177).get();

        // An override can only allow a pair; a missing override never forbids what the fallback
        // allows.
        if (OVERRIDES.containsKey(id1)) {
            if (OVERRIDES.get(id1).contains(id2)) {
                return true;
            }
        }

        // Fallback to vanilla behavior if no specific override exists
        return class_1887.method_60033(e1, e2);
    }

    public static Map<net.minecraft.class_2960, List<net.minecraft.class_2960>> getOverridesForSync() {
        Map<net.minecraft.class_2960, List<net.minecraft.class_2960>> syncData = new HashMap<>();
        // Each set is copied into a new list, so the returned map shares no sets with the
        // registry.
        OVERRIDES.forEach((id1, set) -> syncData.put(id1, new ArrayList<>(set)));
        return syncData;
    }

    public static void loadFromSync(Map<net.minecraft.class_2960, List<net.minecraft.class_2960>> data) {
        clear();
        // Entries are stored as given; the map is two-way only if the incoming map was, as output
        // from getOverridesForSync is.
        data.forEach((id, list) -> OVERRIDES.put(id, new HashSet<>(list)));
    }
}

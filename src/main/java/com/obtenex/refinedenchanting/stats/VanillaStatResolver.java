/*
 * Reads raw stat inputs from an item stack: summed attribute modifier values and enchantment
 * levels looked up by id string.
 */
package com.obtenex.refinedenchanting.stats;

import java.util.Optional;

import net.minecraft.class_1320;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_9285;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public class VanillaStatResolver {

    public static double getAttributeValue(class_1799 stack, class_6880<class_1320> attribute) {
        class_9285 component = stack.method_58694(class_9334.field_49636);
        // Without its own class_9334.field_49636 component, the stack falls back to its item's
        // default components. If neither has one, the result is 0.0.
        if (component == null) {
            component = stack.method_7909().method_57347().method_58694(class_9334.field_49636);
        }
        if (component == null) return 0.0;

        double total = 0.0;
        // The comp_2449 values of every entry whose attribute equals the given one are added, so
        // two matching entries of 2.0 and 3.5 give 5.5.
        for (class_9285.class_9287 entry : component.comp_2393()) {
            if (entry.comp_2395().equals(attribute)) {
                total += entry.comp_2396().comp_2449();
            }
        }
        return total;
    }

    public static int getEnchantmentLevel(class_1799 stack, String id) {
        class_9304 enchants = stack.method_58657();
        for (class_6880<class_1887> entry : enchants.method_57534()) {
            // Entries without a registry key are skipped. Otherwise id must equal the identifier's
            // full string form, and the first match's level is returned.
            Optional<class_2960> entryId = entry.method_40230().map(key -> key.method_29177());
            if (entryId.isPresent() && entryId.get().toString().equals(id)) {
                return enchants.method_57536(entry);
            }
        }
        return 0;
    }
}

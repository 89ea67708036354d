// Stand-in for Minecraft's enchantment (description, definition, exclusive set).
package net.minecraft;

import net.minecraft.standin.items.EnchantmentDefinition;
import net.minecraft.standin.items.EntryList;

public record class_1887(class_2561 description, EnchantmentDefinition comp_2687, EntryList<class_1887> exclusiveSet) {
    public int method_8183() {
        return comp_2687.maxLevel();
    }

    // Two different enchantments combine unless either lists the other as exclusive.
    public static boolean method_60033(class_6880<class_1887> a, class_6880<class_1887> b) {
        return !a.equals(b) && !a.comp_349().exclusiveSet.method_40241(b) && !b.comp_349().exclusiveSet.method_40241(a);
    }

    // The enchantment's name, red for curses, with the level numeral unless it can only have level 1.
    public static class_2561 method_8179(class_6880<class_1887> entry, int level) {
        class_5250 name = entry.comp_349().description.method_27661();
        name.method_27692(entry.method_40220(class_9636.field_51551) ? class_124.field_1061 : class_124.field_1080);
        if (level != 1 || entry.comp_349().method_8183() != 1) {
            name.method_27693(" ").method_10852(class_2561.method_43471("enchantment.level." + level));
        }
        return name;
    }
}

// Stand-in for Minecraft's enchantment definition (supported items and max level).
package net.minecraft.standin.items;

import net.minecraft.class_1792;

public record EnchantmentDefinition(EntryList<class_1792> comp_2506, int maxLevel) {
}

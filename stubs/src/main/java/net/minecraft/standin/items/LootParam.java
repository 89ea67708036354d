// Stand-in for Minecraft's loot context parameter (a typed id).
package net.minecraft.standin.items;

import net.minecraft.class_2960;

public record LootParam<T>(class_2960 id) {
}

// Stand-in for Minecraft's loot context type (name and the parameters it requires).
package net.minecraft;

import java.util.Set;
import net.minecraft.standin.items.LootParam;

public record class_173(String name, Set<LootParam<?>> required) {
    public static final class_173 field_16235 = new class_173("gift", Set.of(class_181.field_24424, class_181.field_1226));
}

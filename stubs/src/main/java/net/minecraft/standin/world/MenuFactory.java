// Stand-in for Minecraft's screen handler factory (builds a menu for a player).
package net.minecraft.standin.world;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;

@FunctionalInterface
public interface MenuFactory {
    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}

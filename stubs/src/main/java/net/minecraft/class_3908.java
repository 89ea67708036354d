// Stand-in for Minecraft's named screen handler factory (a menu factory with a title).
package net.minecraft;

import net.minecraft.standin.world.MenuFactory;

public interface class_3908 extends MenuFactory {
    class_2561 method_5476();
}

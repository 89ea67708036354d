// Stand-in for Minecraft's simple named screen handler factory (a factory lambda plus a title).
package net.minecraft;

import net.minecraft.standin.world.MenuFactory;

public final class class_747 implements class_3908 {
    private final MenuFactory factory;
    private final class_2561 title;

    public class_747(MenuFactory factory, class_2561 title) {
        this.factory = factory;
        this.title = title;
    }

    @Override
    public class_2561 method_5476() {
        return title;
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return factory.createMenu(syncId, playerInventory, player);
    }
}

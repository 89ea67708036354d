// Stand-in for the game's bootstrap of this domain: loads the constant classes so their entries are registered.
package net.minecraft.standin.items;

public final class ItemsBootstrap {
    private ItemsBootstrap() {
    }

    public static void init() {
        for (String name : new String[] {"class_1802", "class_9334", "class_3417", "class_5134", "class_9636"}) {
            try {
                Class.forName("net.minecraft." + name, true, ItemsBootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

// Stand-in for Minecraft's entity type (factory and default max health; id from the registry).
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1542> ITEM = new class_1299<>((type, world) -> new class_1542(world, 0, 0, 0, class_1799.field_8037), 0.0F);
    public static final class_1299<class_1536> FISHING_BOBBER = new class_1299<>((type, world) -> new class_1536(null, world), 0.0F);
    public static final class_1299<class_1657> PLAYER = new class_1299<>((type, world) -> new class_1657(world, "Player"), 20.0F);
    public static final class_1299<class_1309> ZOMBIE = new class_1299<>(class_1309::new, 20.0F);
    public static final class_1299<class_1309> CHICKEN = new class_1299<>(class_1309::new, 4.0F);

    private final Factory<T> factory;
    /**
     * Max health is kept on the type here, whereas Minecraft takes it from the default attributes
     * registered for the type.
     */
    private final float maxHealth;

    public class_1299(Factory<T> factory, float maxHealth) {
        this.factory = factory;
        this.maxHealth = maxHealth;
    }

    public T create(class_1937 world) {
        return factory.create(this, world);
    }

    public float maxHealth() {
        return maxHealth;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? "unregistered entity type" : id.toString();
    }

    public interface Factory<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}

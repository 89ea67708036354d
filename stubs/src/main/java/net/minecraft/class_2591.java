// Stand-in for Minecraft's block entity type (a factory for one kind of block entity).
package net.minecraft;

public final class class_2591<T extends class_2586> {
    public static final class_2591<class_2605> ENCHANTING_TABLE = new class_2591<>(class_2605::new);

    private final Factory<? extends T> factory;

    public class_2591(Factory<? extends T> factory) {
        this.factory = factory;
    }

    public T create(class_2338 pos, class_2680 state) {
        return factory.create(pos, state);
    }

    public interface Factory<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}

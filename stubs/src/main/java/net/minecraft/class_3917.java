// Stand-in for Minecraft's screen handler type (builds the client-side menu; id from the registry).
package net.minecraft;

import java.util.Set;

public final class class_3917<T extends class_1703> {
    public static final class_3917<class_1706> ANVIL = new class_3917<>(class_1706::new, null);

    private final Factory<T> factory;
    private final Set<String> requiredFeatures;

    public class_3917(Factory<T> factory, Set<String> requiredFeatures) {
        this.factory = factory;
        this.requiredFeatures = requiredFeatures == null ? Set.of() : requiredFeatures;
    }

    public T create(int syncId, class_1661 playerInventory) {
        return factory.create(syncId, playerInventory);
    }

    public Set<String> requiredFeatures() {
        return requiredFeatures;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41187.method_10221(this);
        return id == null ? "unregistered menu type" : id.toString();
    }

    public interface Factory<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}

// Stand-in for Minecraft's item (default components; id from the item registry).
package net.minecraft;

import net.minecraft.standin.items.ComponentMap;

public class class_1792 {
    private final ComponentMap components;

    public class_1792() {
        this(new ComponentMap());
    }

    public class_1792(ComponentMap components) {
        this.components = components;
    }

    public ComponentMap method_57347() {
        return components;
    }

    public class_6880<class_1792> entry() {
        return class_7923.field_41178.holder(this);
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "unregistered item" : id.toString();
    }

    // Context a tooltip is built in.
    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {
        };
    }
}

// Stand-in for Minecraft's hoe item.
package net.minecraft;

import net.minecraft.standin.items.ComponentMap;

public class class_1794 extends class_1792 {
    public class_1794(ComponentMap components) {
        super(components);
    }
}

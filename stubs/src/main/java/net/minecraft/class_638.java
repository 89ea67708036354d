// Stand-in for Minecraft's client world (plain, for the mod's calls).
package net.minecraft;

import net.minecraft.standin.items.RegistryManager;

public class class_638 extends class_1937 {
    public class_638(RegistryManager registries) {
        super(true, registries);
    }
}

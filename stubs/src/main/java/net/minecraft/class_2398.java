// Stand-in for Minecraft's particle type constants (the ones the mod names).
package net.minecraft;

import net.minecraft.standin.items.ParticleType;

public final class class_2398 {
    public static final ParticleType field_11211 = new ParticleType(class_2960.method_60655("minecraft", "happy_villager"));

    private class_2398() {
    }
}

// Stand-in for Minecraft's simple particle type (an id).
package net.minecraft.standin.items;

import net.minecraft.class_2960;

public record ParticleType(class_2960 id) {
}

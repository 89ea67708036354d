// Stand-in helper: a particle a world spawned (for reading back what was shown).
package net.minecraft.standin.world;

import net.minecraft.standin.items.ParticleType;

public record SpawnedParticle(ParticleType type, double x, double y, double z, double vx, double vy, double vz) {
}

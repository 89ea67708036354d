// Stand-in for Minecraft's world (in-memory blocks, block entities, chunks, entities, sounds, particles).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.standin.items.ParticleType;
import net.minecraft.standin.items.RegistryManager;
import net.minecraft.standin.world.ChunkAccess;
import net.minecraft.standin.world.PlayedSound;
import net.minecraft.standin.world.SpawnedParticle;

public class class_1937 implements class_1922 {
    private final boolean client;
    private final RegistryManager registries;
    public final class_5819 field_9229 = new class_5819();
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<Long, class_2818> chunks = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private final List<SpawnedParticle> particles = new ArrayList<>();

    public class_1937(boolean client, RegistryManager registries) {
        this.client = client;
        this.registries = registries;
    }

    public boolean method_8608() {
        return client;
    }

    public RegistryManager method_30349() {
        return registries;
    }

    public class_5819 method_8409() {
        return field_9229;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = states.get(pos);
        return state == null ? class_2246.AIR.getDefaultState() : state;
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    // Replaces the state: the old block's hook runs first (its block entity still present), then
    // a changed block loses its block entity and the new block gets its own.
    public boolean setBlockState(class_2338 pos, class_2680 state) {
        // Unlike the game's setBlockState, this takes no update flags, notifies no neighbours and
        // does not run the new block's onBlockAdded.
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        old.method_26204().method_66388(old, this, pos, state, false);
        if (state.isAir()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        class_2586 oldEntity = blockEntities.get(pos);
        if (old.method_27852(state.method_26204())) {
            if (oldEntity != null) oldEntity.setCachedState(state);
        } else {
            if (oldEntity != null) {
                oldEntity.markRemoved();
                blockEntities.remove(pos);
            }
            class_2586 created = state.method_26204().createBlockEntity(pos, state);
            if (created != null) addBlockEntity(created);
        }
        method_8500(pos).method_65063();
        return true;
    }

    public void addBlockEntity(class_2586 blockEntity) {
        blockEntity.setWorld(this);
        blockEntities.put(blockEntity.getPos(), blockEntity);
    }

    public class_2818 method_8500(class_2338 pos) {
        int cx = pos.getX() >> 4;
        int cz = pos.getZ() >> 4;
        return chunks.computeIfAbsent(((long) cx << 32) | (cz & 0xFFFFFFFFL), k -> new class_2818(this, cx, cz));
    }

    public ChunkAccess method_22350(class_2338 pos) {
        return method_8500(pos);
    }

    public Collection<class_2818> chunks() {
        return Collections.unmodifiableCollection(chunks.values());
    }

    public Map<class_2338, class_2680> blockStates() {
        return Collections.unmodifiableMap(states);
    }

    public Collection<class_2586> blockEntities() {
        return Collections.unmodifiableCollection(blockEntities.values());
    }

    public boolean method_8649(class_1297 entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    public List<class_1297> entities() {
        return Collections.unmodifiableList(entities);
    }

    // Comparators would re-read the block here; the stand-in world has none.
    public void method_8455(class_2338 pos, class_2248 block) {
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Only records the sound, whatever the except player, where the game plays or sends it.
        sounds.add(new PlayedSound(except, pos, sound, category, volume, pitch));
    }

    public List<PlayedSound> sounds() {
        return Collections.unmodifiableList(sounds);
    }

    public void method_8406(ParticleType type, double x, double y, double z, double vx, double vy, double vz) {
        // Records the particle on a server world too, where the game's addParticle does nothing.
        particles.add(new SpawnedParticle(type, x, y, z, vx, vy, vz));
    }

    public List<SpawnedParticle> particles() {
        return Collections.unmodifiableList(particles);
    }
}

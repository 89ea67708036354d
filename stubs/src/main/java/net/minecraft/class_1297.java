// Stand-in for Minecraft's entity (type, world, position, uuid, name).
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    private class_243 pos = new class_243(0, 0, 0);
    private UUID uuid = UUID.randomUUID();
    private boolean removed;
    protected int age;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_73183() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public class_243 method_73189() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public void setPosition(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return pos.toBlockPos();
    }

    public UUID method_5667() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * The name is the type's registry id as literal text, whereas Minecraft gives the custom name
     * if one is set, and otherwise the type's translated name.
     */
    public class_2561 method_5477() {
        return class_2561.method_43470(String.valueOf(type));
    }

    /**
     * Ticking only counts age here, with none of Minecraft's per-tick entity updates.
     */
    public void method_5773() {
        age++;
    }

    public int getAge() {
        return age;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
        if (world != null) world.removeEntity(this);
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (world != null) world.method_8396(null, method_24515(), sound, class_3419.field_15245, volume, pitch);
    }
}

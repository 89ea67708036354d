// Stand-in for Minecraft's camera (plain, for the mod's calls).
package net.minecraft;

public class class_4184 {
    private class_243 pos;
    private float yaw;
    private float pitch;

    public class_4184(class_243 pos, float yaw, float pitch) {
        update(pos, yaw, pitch);
    }

    public void update(class_243 pos, float yaw, float pitch) {
        this.pos = pos;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_243 method_71156() {
        return pos;
    }

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }
}

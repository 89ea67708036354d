// Stand-in for Minecraft's block hit result (the hit point and the block hit).
package net.minecraft;

public class class_3965 {
    private final class_243 pos;
    private final class_2338 blockPos;

    public class_3965(class_243 pos, class_2338 blockPos) {
        this.pos = pos;
        this.blockPos = blockPos;
    }

    public class_243 getPos() {
        return pos;
    }

    public class_2338 getBlockPos() {
        return blockPos;
    }
}

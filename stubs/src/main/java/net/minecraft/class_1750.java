// Stand-in for Minecraft's item placement context (who places which stack where).
package net.minecraft;

public class class_1750 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1799 stack;
    private final class_3965 hit;

    public class_1750(class_1937 world, class_1657 player, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.stack = stack;
        this.hit = hit;
    }

    public class_1937 method_8045() {
        return world;
    }

    public class_1657 method_8036() {
        return player;
    }

    public class_1799 getStack() {
        return stack;
    }

    // The position the block goes to.
    public class_2338 method_8037() {
        return hit.getBlockPos();
    }

    public class_3965 getHit() {
        return hit;
    }
}

// Stand-in for Minecraft's block entity (extra data at a block position).
package net.minecraft;

public class class_2586 {
    private final class_2591<?> type;
    private final class_2338 pos;
    private class_2680 cachedState;
    private class_1937 world;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> getType() {
        return type;
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_2680 getCachedState() {
        return cachedState;
    }

    public void setCachedState(class_2680 state) {
        this.cachedState = state;
    }

    public class_1937 getWorld() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void markRemoved() {
        removed = true;
    }

    // Read and write hooks for saved data; the plain block entity stores nothing itself.
    protected void method_11014(class_11368 view) {
    }

    protected void method_11007(class_11372 view) {
    }

    public void read(class_11368 view) {
        method_11014(view);
    }

    public void write(class_11372 view) {
        method_11007(view);
    }

    // Changed data means the chunk holding this block entity must be saved.
    public void method_5431() {
        if (world != null) world.method_8500(pos).method_65063();
    }
}

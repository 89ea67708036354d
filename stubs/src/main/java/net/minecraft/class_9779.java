// Stand-in for Minecraft's render tick counter (plain, for the mod's calls).
package net.minecraft;

public class class_9779 {
    private float tickProgress;

    public class_9779(float tickProgress) {
        this.tickProgress = tickProgress;
    }

    public float getTickProgress() {
        return tickProgress;
    }

    public void setTickProgress(float tickProgress) {
        this.tickProgress = tickProgress;
    }
}

// Stand-in for Minecraft's game window (size and GUI scale) (plain, for the mod's calls).
package net.minecraft;

/**
 * Holds only the framebuffer size and scale factor, with no native window behind it; the scaled
 * sizes are worked out on each call.
 */
public class class_1041 {
    private int framebufferWidth;
    private int framebufferHeight;
    private double scaleFactor;

    public class_1041(int framebufferWidth, int framebufferHeight, double scaleFactor) {
        resize(framebufferWidth, framebufferHeight, scaleFactor);
    }

    public void resize(int framebufferWidth, int framebufferHeight, double scaleFactor) {
        this.framebufferWidth = framebufferWidth;
        this.framebufferHeight = framebufferHeight;
        this.scaleFactor = scaleFactor;
    }

    public int method_4486() {
        return (int) Math.ceil(framebufferWidth / scaleFactor);
    }

    public int method_4502() {
        return (int) Math.ceil(framebufferHeight / scaleFactor);
    }
}

// Stand-in for Minecraft's random source (a plain java.util.Random).
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random;

    /**
     * A seed gives java.util.Random's sequence here, not the values Minecraft's random source
     * would produce.
     */
    public class_5819(long seed) {
        this.random = new Random(seed);
    }

    public class_5819() {
        this.random = new Random();
    }

    public float method_43057() {
        return random.nextFloat();
    }

    public double method_43058() {
        return random.nextDouble();
    }
}

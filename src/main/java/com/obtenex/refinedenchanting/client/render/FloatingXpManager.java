/*
 * Keeps the list of floating +XP labels positioned in world space. addBar queues a label at a
 * position, tick advances every label one step and drops it at age 40, and getActiveBars gives
 * renderers a copied list. All three lock the same list, so a renderer looping over its copy is
 * unaffected by later adds or removals.
 */
package com.obtenex.refinedenchanting.client.render;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;

@Environment(EnvType.CLIENT)
public class FloatingXpManager {

    @Environment(EnvType.CLIENT)
    public static class FloatingBar {
        public final int amount;
        public final class_243 startPos;
        public class_243 currentPos;
        public int age;

        public FloatingBar(int amount, class_243 pos) {
            this.amount = amount;
            this.startPos = pos;
            this.currentPos = pos;
            this.age = 0;
        }

        public void tick() {
            this.age++;
            // Each tick moves the label 0.02 along the second axis, which adds up to 0.8 over a
            // full 40-tick life.
            this.currentPos = this.currentPos.method_1031(0, 0.02D, 0);
        }

        /**
         * Fades in over ages 0 to 4 (0, 0.2 … 0.8), holds at 1 through age 30, then drops by 0.1
         * per tick; age 35 gives 0.5.
         */
        public float getOpacity() {
            if (this.age < 5) return (float) this.age / 5.0f;
            if (this.age > 30) return (float) (MAX_LIFETIME - this.age) / 10.0f;
            return 1.0f;
        }

        public boolean isDead() {
            return this.age >= MAX_LIFETIME;
        }
    }

    /**
     * Every access synchronizes on this list itself.
     */
    private static final List<FloatingBar> ACTIVE_BARS = new ArrayList<>();
    private static final int MAX_LIFETIME = 40; 

    public static void addBar(int amount, double x, double y, double z) {
        synchronized (ACTIVE_BARS) {
            ACTIVE_BARS.add(new FloatingBar(amount, new class_243(x, y, z)));
        }
    }

    public static void tick() {
        synchronized (ACTIVE_BARS) {
            Iterator<FloatingBar> it = ACTIVE_BARS.iterator();
            while (it.hasNext()) {
                FloatingBar bar = it.next();
                bar.tick();
                if (bar.isDead()) {
                    it.remove();
                }
            }
        }
    }

    public static List<FloatingBar> getActiveBars() {
        synchronized (ACTIVE_BARS) {
            return new ArrayList<>(ACTIVE_BARS);
        }
    }
}

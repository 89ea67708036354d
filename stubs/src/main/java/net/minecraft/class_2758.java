// Stand-in for Minecraft's integer block state property (values min..max).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Unlike Minecraft's, a negative min or a max not above min is not rejected here.
 */
public final class class_2758 extends class_2769<Integer> {
    private final List<Integer> values;

    public class_2758(String name, int min, int max) {
        super(name);
        List<Integer> list = new ArrayList<>();
        for (int i = min; i <= max; i++) list.add(i);
        this.values = Collections.unmodifiableList(list);
    }

    @Override
    public Collection<Integer> method_11898() {
        return values;
    }
}

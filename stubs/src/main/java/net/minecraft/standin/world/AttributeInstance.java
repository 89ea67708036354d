// Stand-in for Minecraft's entity attribute instance (base value plus modifiers by id).
package net.minecraft.standin.world;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_2960;
import net.minecraft.class_6880;

public final class AttributeInstance {
    private final class_6880<class_1320> attribute;
    private double baseValue;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public AttributeInstance(class_6880<class_1320> attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.comp_349().defaultValue();
    }

    public class_6880<class_1320> attribute() {
        return attribute;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public void method_6200(class_2960 id) {
        modifiers.remove(id);
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied: " + modifier.id());
        }
    }

    public Collection<class_1322> modifiers() {
        return Collections.unmodifiableCollection(modifiers.values());
    }

    // Flat additions first, then multiples of that sum, then multipliers of the running total.
    public double getValue() {
        // This returns the raw total, whereas Minecraft clamps the computed value to the
        // attribute's allowed range.
        double sum = baseValue;
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.ADD_VALUE) sum += m.comp_2449();
        }
        double total = sum;
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.ADD_MULTIPLIED_BASE) total += sum * m.comp_2449();
        }
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.ADD_MULTIPLIED_TOTAL) total *= 1.0 + m.comp_2449();
        }
        return total;
    }
}

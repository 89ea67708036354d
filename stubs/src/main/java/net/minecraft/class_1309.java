// Stand-in for Minecraft's living entity (health, equipment, attributes, blocking, damage, death).
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.standin.world.AttributeInstance;

public class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1320>, AttributeInstance> attributes = new LinkedHashMap<>();
    /**
     * This is a plain field, separate from the attribute map, so max-health modifiers never change
     * it, unlike Minecraft, which reads max health from that attribute.
     */
    private float maxHealth;
    private float health;
    private boolean dead;
    private class_1799 activeItem = class_1799.field_8037;
    private boolean activeItemBlocks;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.maxHealth = type.maxHealth();
        this.health = maxHealth;
        class_7923.field_41190.entries().forEach(e -> attributes.put(e, new AttributeInstance(e)));
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    public void method_6078(class_1282 source) {
        dead = true;
    }

    // Blocked hits and hits on the dead do nothing; a hit that empties health kills.
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // Any blocking item in use stops every hit, whatever its direction or source, and there is
        // no pause after a hit lands. Minecraft checks the attacker's angle and the damage type,
        // and briefly ignores further hits after one lands.
        if (dead || amount <= 0 || method_6039()) return false;
        health = Math.max(0.0F, health - amount);
        if (health <= 0.0F) method_6078(source);
        return true;
    }

    public boolean isDead() {
        return dead;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, maxHealth));
    }

    public float method_6063() {
        return maxHealth;
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
        this.health = Math.min(health, maxHealth);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void equipStack(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.MAINHAND);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    public AttributeInstance method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    // Starts using a stack (e.g. a raised shield); blocking tells whether that use blocks hits.
    public void setActiveItem(class_1799 stack, boolean blocking) {
        this.activeItem = stack;
        this.activeItemBlocks = blocking;
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    public boolean method_6039() {
        return activeItemBlocks && !activeItem.method_7960();
    }
}

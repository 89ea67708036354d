// Stand-in for Minecraft's clearable (something whose contents can be emptied at once).
package net.minecraft;

public interface class_3829 {
    void method_5448();
}

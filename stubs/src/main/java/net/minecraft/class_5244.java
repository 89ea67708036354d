// Stand-in for Minecraft's common screen texts (the ones the mod names).
package net.minecraft;

public final class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43471("gui.done");
    public static final class_2561 field_39003 = class_2561.method_43473();

    private class_5244() {
    }
}

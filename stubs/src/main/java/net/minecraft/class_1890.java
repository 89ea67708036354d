// Stand-in for Minecraft's enchantment helper.
package net.minecraft;

public final class class_1890 {
    private class_1890() {
    }

    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        return stack.method_58657().method_57536(enchantment);
    }

    public static class_9304 method_57532(class_1799 stack) {
        // Reads only ENCHANTMENTS here; the game reads an enchanted book's stored enchantments
        // instead.
        return stack.method_58657();
    }
}

/*
 * Stores arbitrary string key-value pairs on an item stack in the TOOL_METADATA component, and the
 * boolean and int helpers convert to and from strings. Writers skip empty stacks, and readers
 * return the caller's default for them.
 */
package com.obtenex.refinedenchanting.api;

import com.obtenex.refinedenchanting.component.ModDataComponentTypes;
import com.obtenex.refinedenchanting.component.ToolMetadata;

import net.minecraft.class_1799;

public final class ToolDataApi {
    private ToolDataApi() {
    }

    public static void setString(class_1799 stack, String key, String value) {
        if (stack.method_7960())
            return;
        // Reads the current metadata, or EMPTY when none is present, and writes back what with
        // returns, so the whole component is replaced on the stack.
        ToolMetadata current = stack.method_58695(ModDataComponentTypes.TOOL_METADATA, ToolMetadata.EMPTY);
        stack.method_57379(ModDataComponentTypes.TOOL_METADATA, current.with(key, value));
    }

    public static String getString(class_1799 stack, String key, String defaultValue) {
        if (stack.method_7960())
            return defaultValue;
        ToolMetadata metadata = stack.method_58695(ModDataComponentTypes.TOOL_METADATA, ToolMetadata.EMPTY);
        return metadata.getOptional(key).orElse(defaultValue);
    }

    public static void setBoolean(class_1799 stack, String key, boolean value) {
        setString(stack, key, String.valueOf(value));
    }

    public static boolean getBoolean(class_1799 stack, String key, boolean defaultValue) {
        // A null result marks a missing key, which tells it apart from any stored value.
        String val = getString(stack, key, null);
        if (val == null)
            return defaultValue;
        // Any stored value other than "true" (case ignored) reads as false, not as the default.
        return Boolean.parseBoolean(val);
    }

    public static void setInt(class_1799 stack, String key, int value) {
        setString(stack, key, String.valueOf(value));
    }

    public static int getInt(class_1799 stack, String key, int defaultValue) {
        String val = getString(stack, key, null);
        if (val == null)
            return defaultValue;
        try {
            // A stored "abc" or "3000000000" fails to parse, so the method returns defaultValue.
            return Integer.parseInt(val);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void remove(class_1799 stack, String key) {
        if (stack.method_7960())
            return;
        ToolMetadata current = stack.method_58695(ModDataComponentTypes.TOOL_METADATA, ToolMetadata.EMPTY);
        stack.method_57379(ModDataComponentTypes.TOOL_METADATA, current.remove(key));
    }
}

package com.obtenex.refinedenchanting.config;

import com.obtenex.refinedenchanting.RefinedEnchanting;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Shared reader and typed getters for the mod's .cfg files: "# comment" lines, "[Section]" headers
 * and key = "value" pairs.
 */
public class ConfigUtils {

    /**
     * Reads the file into data; the line hook gets each line with its section, the entry hook each
     * key and value. A missing file leaves everything as it is.
     */
    public static void loadConfig(Path file, Map<String, String> data, BiConsumer<String, String> lineHook,
            BiConsumer<String, String> entryHook) {
        if (!Files.exists(file))
            return;
        try (BufferedReader reader = Files.newBufferedReader(file)) {
            String section = "";
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.isEmpty())
                    continue;
                if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                    section = trimmed.substring(1, trimmed.length() - 1).trim();
                    continue;
                }
                if (lineHook != null)
                    lineHook.accept(section, trimmed);
                int eq = trimmed.indexOf('=');
                String key = eq < 0 ? "" : trimmed.substring(0, eq).trim();
                // "#minecraft:logs = 4" is a tag key; a '#' line whose key has spaces is a comment.
                if (eq < 0 || key.isEmpty() || (trimmed.startsWith("#") && key.matches(".*\\s.*")))
                    continue;
                String value = trimmed.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
                    value = value.substring(1, value.length() - 1);
                data.put(key, value);
                if (entryHook != null)
                    entryHook.accept(key, value);
            }
        } catch (IOException e) {
            RefinedEnchanting.LOGGER.error("[RefinedEnchanting] Failed to read config {}: {}", file, e.getMessage());
        }
    }

    public static String getString(Map<String, String> data, String key, String def) {
        return data.getOrDefault(key, def);
    }

    public static boolean getBoolean(Map<String, String> data, String key, boolean def) {
        String value = data.get(key);
        if (value == null)
            return def;
        if (value.trim().equalsIgnoreCase("true"))
            return true;
        return value.trim().equalsIgnoreCase("false") ? false : def;
    }

    public static int getInt(Map<String, String> data, String key, int def) {
        try {
            return Integer.parseInt(data.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static double getDouble(Map<String, String> data, String key, double def) {
        try {
            return Double.parseDouble(data.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static int getColor(Map<String, String> data, String key, int def) {
        String value = data.get(key);
        return value == null ? def : parseHex(value, def);
    }

    /**
     * Six hex digits are an opaque RGB colour, eight are ARGB as written (what
     * Integer.toHexString gives for an opaque colour); anything else gives the fallback.
     */
    public static int parseHex(String hex, int fallback) {
        if (hex == null)
            return fallback;
        String digits = hex.trim();
        if (digits.startsWith("#"))
            digits = digits.substring(1);
        else if (digits.startsWith("0x") || digits.startsWith("0X"))
            digits = digits.substring(2);
        if (!digits.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}"))
            return fallback;
        int value = (int) Long.parseLong(digits, 16);
        return digits.length() == 6 ? 0xFF000000 | value : value;
    }

    /**
     * Scales R, G and B by factor, clamped to 0..255; alpha is kept.
     */
    public static int adjustBrightness(int argb, double factor) {
        int r = Math.min(255, Math.max(0, (int) (((argb >> 16) & 0xFF) * factor)));
        int g = Math.min(255, Math.max(0, (int) (((argb >> 8) & 0xFF) * factor)));
        int b = Math.min(255, Math.max(0, (int) ((argb & 0xFF) * factor)));
        return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
}

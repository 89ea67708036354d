/*
 * Exercises ConfigUtils directly on a temporary file and in-memory maps. It covers loadConfig's
 * handling of comments, section headers, tag keys, quotes and lines without '=', plus its two
 * hooks and a missing file. It also covers the fallbacks of the typed getters, hex colour parsing
 * and brightness scaling.
 */
package com.obtenex.refinedenchanting.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of the .cfg format and the typed getters that every config rests on. */
class ConfigUtilsTest {

    @Test
    void readsQuotedValuesSectionsAndTagKeys(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("test.cfg");
        // The first line's key, "# Format: <modid:id>", starts with '#' and has spaces, so it is
        // skipped as a comment; "#minecraft:logs" has none and is kept as a key.
        Files.writeString(file, String.join("\n",
                "# Format: <modid:id> = <weight>",
                "[Block XP Weights]",
                "minecraft:stone = 1",
                "#minecraft:logs = 4",
                "name = \"a = b\"",
                "odd = \"half",
                "no equals sign"));
        Map<String, String> data = new HashMap<>();
        List<String> lines = new ArrayList<>();
        List<String> entries = new ArrayList<>();
        ConfigUtils.loadConfig(file, data, (section, line) -> lines.add(section + "|" + line),
                (key, value) -> entries.add(key + "=" + value));

        assertEquals("1", data.get("minecraft:stone"));
        assertEquals("4", data.get("#minecraft:logs"));
        // Only the first '=' splits the line, so after the outer quotes are dropped the value
        // keeps "a = b".
        assertEquals("a = b", data.get("name"));
        // The value starts with a quote but does not end with one, so it is kept as written.
        assertEquals("\"half", data.get("odd"));
        // Four keys: stone, the logs tag, name and odd; the comment line and the line without '='
        // add none.
        assertEquals(4, data.size());
        assertEquals(List.of("minecraft:stone=1", "#minecraft:logs=4", "name=a = b", "odd=\"half"), entries);
        // The line hook sees each later line with the header's text as its section; the header
        // line itself reaches no hook.
        assertTrue(lines.contains("Block XP Weights|minecraft:stone = 1"));

        Map<String, String> untouched = new HashMap<>(Map.of("k", "v"));
        // A missing file returns before any read, so the prefilled map keeps its one entry and the
        // null hooks are never used.
        ConfigUtils.loadConfig(dir.resolve("missing.cfg"), untouched, null, null);
        assertEquals(Map.of("k", "v"), untouched);
    }

    @Test
    void typedGettersFallBackOnMissingOrBadValues() {
        // " 12 " parses after trim; "1.5x" throws in both number getters and gives the default;
        // "TRUE" matches ignoring case; "yes" is neither true nor false, so it gives the default.
        Map<String, String> data = Map.of("n", " 12 ", "bad", "1.5x", "d", "0.85", "b", "TRUE", "nb", "yes");
        assertEquals(12, ConfigUtils.getInt(data, "n", 0));
        assertEquals(7, ConfigUtils.getInt(data, "bad", 7));
        // For a missing key data.get gives null, and the NullPointerException from trim() is
        // caught as a RuntimeException.
        assertEquals(7, ConfigUtils.getInt(data, "missing", 7));
        assertEquals(0.85, ConfigUtils.getDouble(data, "d", 0), 1e-9);
        assertEquals(2.0, ConfigUtils.getDouble(data, "bad", 2.0), 1e-9);
        assertTrue(ConfigUtils.getBoolean(data, "b", false));
        assertFalse(ConfigUtils.getBoolean(data, "nb", false));
        assertEquals("x", ConfigUtils.getString(data, "missing", "x"));
    }

    @Test
    void coloursParseAsWrittenAndBrightnessClamps() {
        // Six digits get an alpha of 0xFF added in front.
        assertEquals(0xFF2BB08D, ConfigUtils.parseHex("2bb08d", 0));
        assertEquals(0xAA000000, ConfigUtils.parseHex("AA000000", 0));
        // Integer.toHexString gives the eight digits ffbd8ebd, which are read back unchanged.
        assertEquals(0xFFBD8EBD, ConfigUtils.parseHex(Integer.toHexString(0xFFBD8EBD), 0));
        // Three digits and non-hex text both give the fallback 5.
        assertEquals(5, ConfigUtils.parseHex("fff", 5));
        assertEquals(5, ConfigUtils.parseHex("zzzzzz", 5));
        assertEquals(0xFF123456, ConfigUtils.getColor(Map.of("c", "123456"), "c", 0));
        assertEquals(9, ConfigUtils.getColor(Map.of("c", "nope"), "c", 9));

        // Each channel is scaled by 1.3: C8 = 200 gives 260, clamped to 255 = FF; 50 = 80 gives
        // 104 = 68; 00 stays 0; alpha 80 is kept.
        assertEquals(0x80FF6800, ConfigUtils.adjustBrightness(0x80C85000, 1.3));
        // 0x14 = 20 halves to 10 = 0x0A in each channel.
        assertEquals(0xFF0A0A0A, ConfigUtils.adjustBrightness(0xFF141414, 0.5));
    }
}

/*
 * Wipes the folders and runs the main entrypoint's onInitialize. It then checks that the seven
 * default .cfg files exist and that their values are read back. Reloading an edited file has to
 * keep the user's edit, restore a deleted key with its default, accept a quoted '#' colour and
 * drop a trailing comment.
 */
package com.obtenex.refinedenchanting.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.refinedenchanting.RefinedEnchanting;
import com.obtenex.refinedenchanting.TestGame;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

/** Start-up through the main entrypoint writes the default configs, which then keep user values. */
class StartupConfigTest {

    @Test
    void startupWritesDefaultsAndKeepsUserValues() throws Exception {
        TestGame.wipe();
        Path dir = FabricLoader.getInstance().getConfigDir().resolve("refined-enchanting");

        new RefinedEnchanting().onInitialize();

        // One file for each of these seven names, each under the refined-enchanting-<name>.cfg
        // pattern.
        for (String name : new String[] {"general", "tooltip", "enchanting", "xp-blocks", "xp-entities", "xp-farming", "xp-fishing"}) {
            assertTrue(Files.exists(dir.resolve("refined-enchanting-" + name + ".cfg")), name);
        }
        // The first run reads what it wrote, as every later run does.
        assertEquals("top_left", GeneralConfig.getString("hud.widget.anchor", "bottom_right"));
        assertTrue(EnchantingConfig.getBoolean("enchanting.retain_lapis", false));

        Path general = dir.resolve("refined-enchanting-general.cfg");
        String text = Files.readString(general)
                .replace("hud.widget.offset_x = \"10\"", "hud.widget.offset_x = \"42\"")
                .replaceAll("hud\\.crosshair\\.scale = .*\\R", "");
        Files.writeString(general, text);

        GeneralConfig.load();

        assertEquals(42, GeneralConfig.getInt("hud.widget.offset_x", 0));
        String saved = Files.readString(general);
        // After load(), the saved file has both the edited 42 and the deleted key back at "1.0".
        assertTrue(saved.contains("hud.widget.offset_x = \"42\""));
        assertTrue(saved.contains("hud.crosshair.scale = \"1.0\""));

        // A '#' inside quotes is part of the value; one after them starts a comment.
        Path tooltip = dir.resolve("refined-enchanting-tooltip.cfg");
        // Every quoted FFFF55 becomes "#FF0000", and the style line gets a comment after its
        // closing quote.
        Files.writeString(tooltip, Files.readString(tooltip).replace("\"FFFF55\"", "\"#FF0000\"")
                .replace("tooltip.style = \"badge\"", "tooltip.style = \"evolution\" # my pick"));
        TooltipConfig.load();
        // The quoted '#' is stripped by parseHex, and six digits gain full alpha: 0xFFFF0000.
        assertEquals(0xFFFF0000, TooltipConfig.getColor("tooltip.xp_bar.color.start", 0));
        // The text after the closing quote is dropped, leaving evolution.
        assertEquals("evolution", TooltipConfig.getString("tooltip.style", ""));
    }
}

/*
 * Drives the /tool command tree through game.command, which returns the chat lines a command
 * prints. The tests cover level, exp, debug, permission and hud subcommands against a held diamond
 * pickaxe. One game and player are shared, and most tests give a new pickaxe before acting.
 */
package com.obtenex.refinedenchanting.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.api.ToolLevelingEvents;
import com.obtenex.refinedenchanting.api.XpSources;
import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.networking.ConfigSyncPayload;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.standin.Game;
import net.minecraft.standin.infra.Connection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The /tool commands as the player types them, in the stand-in game with the mixins woven. */
class ToolCommandTest {
    static Game game;

    @BeforeAll
    static void start() {
        game = TestGame.fresh();
        // The game has to report 14 entries in game.mixins; a different count fails here before
        // any command runs.
        assertEquals(14, game.mixins.size());
    }

    @Test
    void levelAndExpCommandsChangeTheHeldTool() {
        game.command("/give @s minecraft:diamond_pickaxe");
        // Setting 5 from a fresh pickaxe prints the old and new level.
        assertEquals(List.of("Level Modified:", "- Player: Lv 0 -> Lv 5"), game.command("/tool level set @s 5"));
        game.command("/tool exp add @s 40");
        List<String> info = game.command("/tool debug info");
        // Level 5 sits at 2500 XP, so adding 40 gives 2540 while the level stays 5.
        assertTrue(info.contains("- Synced Level: 5 (2540 XP)"), info.toString());
        // 31 fails the argument's upper bound of 30 before the command runs.
        assertTrue(game.command("/tool level set @s 31").get(0).startsWith("Integer must not be more than 30"));
        // Adding 40 to level 5 would reach 45, but the result stops at 30.
        assertEquals("- Player: Lv 5 -> Lv 30", game.command("/tool level add @s 40").get(1));
    }

    @Test
    void loweringXpHoldsOnTheNextGainWhichComesFromTheCommandSource() {
        List<class_2960> sources = new ArrayList<>();
        ToolLevelingEvents.AFTER_XP_GAIN.register((player, stack, amount, source) -> sources.add(source));
        game.command("/give @s minecraft:diamond_pickaxe");
        game.command("/tool level set @s 5");
        // 2500 - 2000 leaves 500 XP.
        assertEquals("- Player: 2500 -> 500 XP", game.command("/tool exp remove @s 2000").get(1));
        assertEquals("- Player: 500 -> 501 XP", game.command("/tool exp add @s 1").get(1));
        // The internal level follows the lowered XP: 501 XP is level 2.
        assertTrue(game.command("/tool debug info").contains("- Internal Level: 2 (501 XP)"));
        // set lowers to 400 + 0 within level 2; the next gain starts from there too.
        assertEquals("- Player: 501 -> 400 XP", game.command("/tool exp set @s 0").get(1));
        // The next gain adds to the lowered 400, giving 401.
        assertEquals("- Player: 400 -> 401 XP", game.command("/tool exp add @s 1").get(1));
        // Only the two exp add calls reach AFTER_XP_GAIN, both tagged COMMAND; level set, exp
        // remove and exp set add no source.
        assertEquals(List.of(XpSources.COMMAND, XpSources.COMMAND), sources);
    }

    @Test
    void debugDumpListsTheXpWeightsSortedByKey() {
        // A header line comes first, then key = weight lines in key order, with ancient_debris
        // before beetroots and wheat last.
        List<String> dump = game.command("/tool debug dump");
        assertEquals(List.of("== Refined Enchanting XP Weights ==", "minecraft:ancient_debris = 15", "minecraft:beetroots = 2"),
                dump.subList(0, 3));
        assertEquals("minecraft:wheat = 2", dump.get(dump.size() - 1));
    }

    @Test
    void commandsRefuseEmptyHandsAndPlayersWithoutPermission() {
        // Level add on selected slot 8 reports no valid tool; slot 0 is selected again at the end.
        game.player.getInventory().setSelectedSlot(8);
        assertEquals(List.of("Target player is not holding a valid tool!"), game.command("tool level add @s 1"));
        // A class_2168 source built with 0 as its last argument gets "Unknown command" for tool
        // reload, the no-permission case.
        class_2168 plain = new class_2168(game.server, game.world, game.player, 0);
        assertTrue(game.command("tool reload", plain).get(0).startsWith("Unknown command"));
        game.player.getInventory().setSelectedSlot(0);
    }

    @Test
    void hudCommandSavesTheConfigAndSyncsTheClient() throws Exception {
        // Cleared so the search below only sees payloads sent by the hud command.
        Connection.DELIVERED.clear();
        game.command("/tool hud widget true");
        String file = Files.readString(FabricLoader.getInstance().getConfigDir()
                .resolve("refined-enchanting/refined-enchanting-general.cfg"));
        // The value is saved quoted in the general file, read back through GeneralConfig and sent
        // to the client in a ConfigSyncPayload's generalData.
        assertTrue(file.contains("hud.widget.enabled = \"true\""));
        assertEquals("true", GeneralConfig.getString("hud.widget.enabled", "false"));
        assertTrue(Connection.DELIVERED.stream().anyMatch(p -> p instanceof ConfigSyncPayload sync
                && "true".equals(sync.generalData().get("hud.widget.enabled"))));
    }
}

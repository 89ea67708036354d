/*
 * Checks that data written during play comes back after the server stops and starts again: the
 * tool's level and internal xp components, a ToolDataApi string, the placed-block mark on a stone,
 * and the items left in an enchanting table. The first test writes the enchanting config so that
 * the table keeps its tool and lapis on close, builds that state with commands and clicks, then
 * reads it all from the restarted game. The second test first shows that each codec refuses
 * malformed JSON. It then corrupts one component in the saved file and checks that the load drops
 * only that component and reports it.
 */
package com.obtenex.refinedenchanting.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.api.ToolDataApi;
import com.obtenex.refinedenchanting.component.ModDataComponentTypes;
import com.obtenex.refinedenchanting.component.ToolLevelData;
import com.obtenex.refinedenchanting.component.ToolMetadata;
import com.obtenex.refinedenchanting.security.BlockTracker;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.standin.Game;
import net.minecraft.standin.Interactions;
import net.minecraft.standin.PlayerActions;
import net.minecraft.standin.world.WorldStorage;

import org.junit.jupiter.api.Test;

/** Tool components, placed-block marks and the table's items through a stop and a start of the server. */
class WorldSaveTest {
    /**
     * The stone that the player places and later breaks, far enough from the table not to share
     * its block.
     */
    static final class_2338 STONE = new class_2338(3, 64, 0);
    static final class_2338 TABLE = new class_2338(0, 64, 3);

    @Test
    void toolLevelsMarksAndTableItemsSurviveAStopAndAStart() throws Exception {
        Game game = TestGame.fresh();
        Path config = FabricLoader.getInstance().getConfigDir().resolve("refined-enchanting/refined-enchanting-enchanting.cfg");
        Files.createDirectories(config.getParent());
        // Both retain flags are on so closing the table at stop keeps the pickaxe and lapis in it;
        // /tool reload makes the running game read the file.
        Files.writeString(config, "enchanting.retain_tool = \"true\"\nenchanting.retain_lapis = \"true\"\n");
        game.command("/tool reload");
        game.command("/give @s minecraft:diamond_pickaxe");
        // Level 7 stores 100 × 7² = 4900 xp, the numbers checked after the restart.
        game.command("/tool level set @s 7");
        ToolDataApi.setString(game.player.method_6047(), "owner", "Steve");
        game.command("/give @s minecraft:stone");
        // The stone was given into hotbar slot 1; the selection returns to slot 0 so the first
        // pickaxe stays in the main hand through the restart.
        game.player.getInventory().setSelectedSlot(1);
        PlayerActions.placeBlock(game.player, STONE);
        game.player.getInventory().setSelectedSlot(0);
        Interactions.place(game, TABLE, class_2246.field_10485);
        game.command("/give @s minecraft:diamond_pickaxe");
        game.command("/give @s minecraft:lapis_lazuli 5");
        Interactions.useBlock(game, TABLE);
        Interactions.shiftClick(game, 30); // hotbar 1: the second pickaxe to the tool slot
        Interactions.shiftClick(game, 31); // hotbar 2: the lapis
        game.stop(); // the table closes keeping both (retain_tool, retain_lapis), then the world is saved

        // The new start loads the world that stop just saved.
        game = Game.start();
        class_1799 pickaxe = game.player.method_6047();
        assertEquals(new ToolLevelData(7, 4900), pickaxe.method_58694(ModDataComponentTypes.TOOL_LEVEL));
        assertEquals(new ToolLevelData(7, 4900), pickaxe.method_58694(ModDataComponentTypes.INTERNAL_XP));
        assertEquals("Steve", ToolDataApi.getString(pickaxe, "owner", null));
        assertTrue(PlayerActions.breakBlock(game.player, STONE));
        // Breaking the stone earns the pickaxe no xp, because the stone's placed-block mark came
        // back with the world.
        assertEquals(new ToolLevelData(7, 4900), pickaxe.method_58694(ModDataComponentTypes.INTERNAL_XP));
        class_1263 table = (class_1263) game.world.method_8321(TABLE);
        // Slot 0 holds the tool and slot 1 the lapis; each stack's text gives its count and then
        // its id.
        assertEquals(List.of("1 minecraft:diamond_pickaxe", "5 minecraft:lapis_lazuli"),
                List.of(table.method_5438(0).toString(), table.method_5438(1).toString()));
    }

    @Test
    void aComponentThatDoesNotDecodeIsReportedAndDropped() throws Exception {
        // A fractional level, a missing level, a number where the owner string belongs, and a
        // string inside the placed-block list are each rejected with JsonParseException.
        assertThrows(JsonParseException.class, () -> ToolLevelData.CODEC.decode(JsonParser.parseString("{\"level\":7.5,\"xp\":4900}")));
        assertThrows(JsonParseException.class, () -> ToolLevelData.CODEC.decode(JsonParser.parseString("{\"xp\":4900}")));
        assertThrows(JsonParseException.class, () -> ToolMetadata.CODEC.decode(JsonParser.parseString("{\"owner\":3}")));
        assertThrows(JsonParseException.class, () -> BlockTracker.PLACED_BLOCKS.persistenceCodec().decode(JsonParser.parseString("[\"1\"]")));

        Game game = TestGame.fresh();
        game.command("/give @s minecraft:diamond_pickaxe");
        game.command("/tool level set @s 7");
        game.stop();
        JsonObject save = JsonParser.parseString(Files.readString(WorldStorage.file())).getAsJsonObject();
        // Only the tool_level component of the first saved item is broken; its internal xp
        // component stays as it was saved.
        save.getAsJsonObject("player").getAsJsonArray("Items").get(0).getAsJsonObject().getAsJsonObject("components")
                .getAsJsonObject("refined-enchanting:tool_level").addProperty("level", "seven");
        Files.writeString(WorldStorage.file(), save.toString());

        game = Game.start();
        class_1799 pickaxe = game.player.getInventory().getMainHandStack();
        // The stack itself loads; only the component that does not decode is dropped, and the
        // dropped component's name shows up in WorldStorage.REPORTED.
        assertFalse(pickaxe.method_7960());
        assertNull(pickaxe.method_58694(ModDataComponentTypes.TOOL_LEVEL));
        assertEquals(new ToolLevelData(7, 4900), pickaxe.method_58694(ModDataComponentTypes.INTERNAL_XP));
        // The message prints everything that was reported, so a failure shows what the load said
        // instead.
        assertTrue(WorldStorage.REPORTED.stream().anyMatch(line -> line.contains("refined-enchanting:tool_level")), WorldStorage.REPORTED.toString());
    }
}

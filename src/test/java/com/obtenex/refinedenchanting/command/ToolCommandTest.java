package com.obtenex.refinedenchanting.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.networking.ConfigSyncPayload;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.standin.Game;
import net.minecraft.standin.infra.Connection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J10: the /tool commands as the player types them, in the stand-in game with the mixins woven. */
class ToolCommandTest {
    static Game game;

    @BeforeAll
    static void start() {
        game = TestGame.fresh();
        assertEquals(14, game.mixins.size());
    }

    @Test
    void levelAndExpCommandsChangeTheHeldTool() {
        game.command("/give @s minecraft:diamond_pickaxe");
        assertEquals(List.of("Level Modified:", "- Player: Lv 0 -> Lv 5"), game.command("/tool level set @s 5"));
        game.command("/tool exp add @s 40");
        List<String> info = game.command("/tool debug info");
        assertTrue(info.contains("- Synced Level: 5 (2540 XP)"), info.toString());
        assertTrue(game.command("/tool level set @s 31").get(0).startsWith("Integer must not be more than 30"));
    }

    @Test
    void commandsRefuseEmptyHandsAndPlayersWithoutPermission() {
        game.player.getInventory().setSelectedSlot(8);
        assertEquals(List.of("Target player is not holding a valid tool!"), game.command("tool level add @s 1"));
        class_2168 plain = new class_2168(game.server, game.world, game.player, 0);
        assertTrue(game.command("tool reload", plain).get(0).startsWith("Unknown command"));
        game.player.getInventory().setSelectedSlot(0);
    }

    @Test
    void hudCommandSavesTheConfigAndSyncsTheClient() throws Exception {
        Connection.DELIVERED.clear();
        game.command("/tool hud widget true");
        String file = Files.readString(FabricLoader.getInstance().getConfigDir()
                .resolve("refined-enchanting/refined-enchanting-general.cfg"));
        assertTrue(file.contains("hud.widget.enabled = \"true\""));
        assertEquals("true", GeneralConfig.getString("hud.widget.enabled", "false"));
        assertTrue(Connection.DELIVERED.stream().anyMatch(p -> p instanceof ConfigSyncPayload sync
                && "true".equals(sync.generalData().get("hud.widget.enabled"))));
    }
}

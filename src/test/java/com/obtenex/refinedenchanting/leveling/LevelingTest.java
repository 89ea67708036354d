/*
 * Tests how tools and armour gain XP when the player breaks blocks, and how level-ups run rewards
 * from data packs. Data packs with XP overrides, rewards and a loot table are written before
 * Game.start. Listeners then record every XP source, each new level and the max-level events. mine
 * places a block at POS and measures the XP gained. setConfig rewrites the general config file and
 * reloads GeneralConfig. logOf captures System.err so tests can assert the messages for blocked
 * XP.
 */
package com.obtenex.refinedenchanting.leveling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.api.SyncPolicy;
import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.ToolLevelingEvents;
import com.obtenex.refinedenchanting.api.XpSources;
import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.enchanting.CompatibilityOverrideRegistry;
import com.obtenex.refinedenchanting.enchanting.EnchantmentCostManager.Cost;
import com.obtenex.refinedenchanting.networking.LevelUpPayload;
import com.obtenex.refinedenchanting.networking.XpFloatingPayload;
import com.obtenex.refinedenchanting.networking.XpGainPayload;
import com.obtenex.refinedenchanting.security.BlockTracker;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2758;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.standin.Game;
import net.minecraft.standin.PlayerActions;
import net.minecraft.standin.infra.Connection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.obtenex.refinedenchanting.enchanting.EnchantmentCostManager.getCost;

/** The player breaks and places blocks; tools and armour gain XP, levels run data pack rewards. */
class LevelingTest {
    static Game game;
    /**
     * Every mine call puts its block here; blocks set directly are not tracked as placed, so they
     * count as natural.
     */
    static final class_2338 POS = new class_2338(3, 64, 5);
    /**
     * These lists build up across tests; only LEVELS is cleared, inside the level test.
     */
    static final List<class_2960> SOURCES = new ArrayList<>();
    static final List<Integer> LEVELS = new ArrayList<>();
    static final List<Integer> MAXED = new ArrayList<>();

    @BeforeAll
    static void start() {
        TestGame.wipe();
        // Id weights: dirt 25, iron ore 3400. Tag weights: logs 5 and the shovel tag 7.
        TestGame.dataPack("test/xp_overrides/mining.json", "{\"blocks\": {\"minecraft:dirt\": 25, \"minecraft:iron_ore\": 3400},"
                + " \"tags\": {\"minecraft:logs\": 5, \"minecraft:mineable/shovel\": 7}}");
        // Rewards at levels 5, 6 and 7: 2 lapis from a command, +3 attack damage, and 3 lapis from
        // the loot table written below.
        TestGame.dataPack("test/rewards/five.json", "{\"level\": 5, \"actions\": [{\"type\": \"command\", \"command\": \"give @p lapis_lazuli 2\"}]}");
        TestGame.dataPack("test/rewards/six.json", "{\"level\": 6, \"actions\": [{\"type\": \"attribute\", "
                + "\"attribute\": \"minecraft:attack_damage\", \"amount\": 3, \"operation\": \"add_value\"}]}");
        TestGame.dataPack("test/rewards/seven.json", "{\"level\": 7, \"actions\": [{\"type\": \"loot\", \"table\": \"test:gifts/bag\"}]}");
        TestGame.dataPack("test/loot_table/gifts/bag.json", "{\"pools\": [{\"rolls\": 1, \"entries\": [{\"type\": \"minecraft:item\", "
                + "\"name\": \"minecraft:lapis_lazuli\", \"functions\": [{\"function\": \"minecraft:set_count\", \"count\": 3}]}]}]}");
        game = Game.start();
        ToolLevelingEvents.AFTER_XP_GAIN.register((player, stack, amount, source) -> SOURCES.add(source));
        ToolLevelingEvents.LEVEL_UP.register((player, stack, oldLevel, newLevel) -> LEVELS.add(newLevel));
        ToolLevelingEvents.MAX_LEVEL_REACHED.register((player, stack, max) -> MAXED.add(max));
    }

    @Test
    void miningGivesTheBlockWeightAndArmourAShareAndTellsTheClient() {
        class_1799 pick = hold("diamond_pickaxe");
        class_1799 helmet = wear(class_1304.HEAD, "diamond_helmet");
        Connection.DELIVERED.clear();
        // Stone gives 1 and diamond ore 10. The helmet gets at least 1 from each break, so 2 in
        // all.
        assertEquals(1, mine(pick, class_2246.STONE));
        assertEquals(10, mine(pick, class_2246.DIAMOND_ORE));
        assertEquals(2, xp(helmet));
        assertTrue(Connection.DELIVERED.contains(new XpGainPayload(10)));
        // The floating payload carries the centre of POS: 3 + 0.5, 64 + 0.5, 5 + 0.5.
        assertTrue(Connection.DELIVERED.contains(new XpFloatingPayload(10, 3.5, 64.5, 5.5)));
        assertEquals(XpSources.MINING, SOURCES.get(SOURCES.size() - 1));
        // A null id equips class_1799.field_8037, removing the helmet for later tests.
        wear(class_1304.HEAD, null);
    }

    @Test
    void theWrongToolGivesNothingAndIsLogged() {
        class_1799 shovel = hold("diamond_shovel");
        // Stone with a shovel is not suitable, so nothing is gained and the reason goes to
        // System.err.
        String log = logOf(() -> assertEquals(0, mine(shovel, class_2246.STONE)));
        assertTrue(log.contains("[XP Blocked] Tool minecraft:diamond_shovel not suitable for block Block{minecraft:stone}"), log);
    }

    @Test
    void weightsLookUpBlockIdThenTagThenHardness() {
        // dirt: its id (25) wins over its weighted tag (7); the log's tag weight comes from the data pack.
        assertEquals(25, mine(hold("diamond_shovel"), class_2246.DIRT));
        assertEquals(5, mine(hold("diamond_axe"), class_2246.OAK_LOG));
        // The bookshelf has no override, so its weight comes from hardness.
        assertEquals(1, mine(hold("diamond_axe"), class_2246.BOOKSHELF));
        class_1799 pick = hold("diamond_pickaxe");
        assertEquals(2, mine(pick, class_2246.field_10485));
        // Turning off the tool check lets the pickaxe on short grass reach the weight check, which
        // finds 0.
        setConfig("validation.tool_action.enabled", "false");
        String log = logOf(() -> assertEquals(0, mine(pick, class_2246.SHORT_GRASS)));
        assertTrue(log.contains("[XP Blocked] Weight for Block{minecraft:short_grass} is 0."), log);
        setConfig("validation.tool_action.enabled", "true");
    }

    @Test
    void armourShareIsATenthButAtLeastOne() {
        // class_1304.field_6171 also receives the armour share; the helmet item is only used to
        // fill that slot.
        class_1799 boots = wear(class_1304.FEET, "diamond_boots");
        class_1799 offhand = wear(class_1304.field_6171, "diamond_helmet");
        mine(hold("diamond_shovel"), class_2246.DIRT);
        // Dirt weighs 25, a tenth of which is 2.5; each armour piece gets 2.
        assertEquals(List.of(2L, 2L), List.of(xp(boots), xp(offhand)));
        mine(hold("diamond_pickaxe"), class_2246.STONE);
        // Stone weighs 1, a tenth of which is 0.1; the floor of 1 brings the boots to 3.
        assertEquals(3, xp(boots));
        wear(class_1304.FEET, null);
        wear(class_1304.field_6171, null);
    }

    @Test
    void aPlacedBlockGivesNoXpUntilAntiExploitIsOff() {
        class_1799 pick = hold("diamond_pickaxe");
        class_2338 placed = POS.add(1, 0, 0);
        // Sets POS directly so it stays untracked; the block next to it is placed by the player
        // and tracked.
        game.world.setBlockState(POS, class_2246.STONE.getDefaultState());
        place(placed);
        assertTrue(BlockTracker.isPlayerPlaced(game.world.method_8500(placed), placed));
        String log = logOf(() -> PlayerActions.breakBlock(game.player, placed));
        assertTrue(log.contains("[Anti-Exploit] Blocked XP for Player at " + placed), log);
        // Breaking the placed block clears its tracking as well as blocking the XP.
        assertFalse(BlockTracker.isPlayerPlaced(game.world.method_8500(placed), placed));
        assertEquals(0, xp(pick));
        PlayerActions.breakBlock(game.player, POS);
        assertEquals(1, xp(pick));

        setConfig("validation.anti_exploit.enabled", "false");
        place(placed);
        PlayerActions.breakBlock(game.player, placed);
        // With the check off, breaking the placed block gives 1 more XP, 2 in all.
        assertEquals(2, xp(pick));
        setConfig("validation.anti_exploit.enabled", "true");
    }

    @Test
    void aHoeHarvestsOnlyMatureCrops() {
        class_1799 hoe = hold("diamond_hoe");
        // Wheat at age 3 is not mature and gives nothing; age 7 gives 2 under the farming source.
        String log = logOf(() -> assertEquals(0, mine(hoe, class_2246.WHEAT.getDefaultState().with(class_2302.AGE, 3))));
        assertTrue(log.contains("[XP Blocked] Crop not mature."), log);
        assertEquals(2, mine(hoe, class_2246.WHEAT.getDefaultState().with(class_2302.AGE, 7)));
        assertEquals(XpSources.FARMING, SOURCES.get(SOURCES.size() - 1));
    }

    @Test
    void aCropThatIsNoCropBlockIsJudgedByItsAgeProperty() {
        class_1799 hoe = hold("wooden_hoe");
        class_2248 wart = class_2246.NETHER_WART;
        class_2758 age = (class_2758) wart.method_9595().method_11663("age");
        // This block is not a crop block, so the check reads its "age" property; 2 of 3 is
        // blocked, and 3 gives 3 XP.
        String log = logOf(() -> assertEquals(0, mine(hoe, wart.getDefaultState().with(age, 2))));
        assertTrue(log.contains("[XP Blocked] Crop not mature (Age: 2/3)."), log);
        assertEquals(3, mine(hoe, wart.getDefaultState().with(age, 3)));
    }

    @Test
    void crossingLevelsFiresEachLevelAndRunsItsRewards() {
        class_1799 pick = hold("diamond_pickaxe");
        game.command("/tool level set @s 4");
        LEVELS.clear();
        Connection.DELIVERED.clear();
        // Starting at level 4, the 3400 XP from iron ore crosses 5, 6 and 7, and each level fires
        // its event.
        mine(pick, class_2246.IRON_ORE);
        assertEquals(List.of(5, 6, 7), LEVELS);
        assertEquals(7, ToolLevelingApi.getLevel(pick));
        int lapis = 0;
        // Adds up lapis over the first 36 inventory slots: 2 from the command and 3 from the loot
        // table.
        for (int i = 0; i < 36; i++)
            if (game.player.getInventory().method_5438(i).method_31574(class_1802.field_8759))
                lapis += game.player.getInventory().method_5438(i).method_7947();
        assertEquals(2 + 3, lapis);
        // The attribute's value is 2.0 before the level-6 reward, and the reward adds 3.
        assertEquals(2.0 + 3, game.player.method_5996(class_5134.field_23721).getValue());
        assertTrue(Connection.DELIVERED.contains(new LevelUpPayload(7)));

        game.command("/tool level set @s 29");
        game.command("/tool notifications off");
        Connection.DELIVERED.clear();
        // From level 29, 6000 XP reaches the maximum of 30 and fires MAX_LEVEL_REACHED once; with
        // notifications off, no LevelUpPayload is sent.
        game.command("/tool exp add @s 6000");
        assertEquals(List.of(30), MAXED);
        assertFalse(Connection.DELIVERED.stream().anyMatch(p -> p instanceof LevelUpPayload));
        // Notifications are turned back on for later tests.
        game.command("/tool notifications on");
    }

    @Test
    void onLevelUpPolicyKeepsTheSyncedLevelUntilALevelUpAndSurvivesARestart() {
        // Each load is a start: the first writes the key, the user edits it, it stays after the next start.
        GeneralConfig.load();
        setConfig("sync.policy", "ON_LEVEL_UP");
        GeneralConfig.load();
        // Loading again after the edit keeps the policy, as a restart would.
        assertEquals(SyncPolicy.ON_LEVEL_UP, ToolLevelingApi.getSyncPolicy());
        class_1799 pick = hold("diamond_pickaxe");
        mine(pick, class_2246.STONE);
        assertEquals(0, ToolLevelingApi.getData(pick).xp());
        // Under ON_LEVEL_UP, getData still shows 0 while the internal data holds the 1 XP from
        // stone.
        assertEquals(1, xp(pick));
        game.command("/tool exp add @s 100");
        // After the command adds 100, getData shows 101, the full internal total.
        assertEquals(101, ToolLevelingApi.getData(pick).xp());
        // Sets the policy back to ALWAYS for later tests.
        setConfig("sync.policy", "ALWAYS");
    }

    @Test
    void everyReloadReplacesTheDataAndSkipsBadFiles() throws Exception {
        // Writes broken files beside good ones; loading logs each broken file, skips it and keeps
        // the rest.
        TestGame.dataPack("test/xp_overrides/bad.json", "{not json");
        TestGame.dataPack("test/xp_overrides/coal.json", "{\"blocks\": {\"minecraft:coal_ore\": 40}}");
        TestGame.dataPack("test/rewards/bad.json", "{\"level\": 3, \"actions\": [{\"command\": \"say hi\"}]}");
        TestGame.dataPack("test/enchantment_costs/eff.json", "{\"enchantment\": \"minecraft:efficiency\", \"tiers\": [{\"tool_level\": 3, \"lapis\": 5}]}");
        TestGame.dataPack("test/enchantment_compatibilities/pair.json", "{\"enchantments\": [\"minecraft:sharpness\", \"minecraft:smite\"]}");
        String log = logOf(game::reloadData);
        assertTrue(log.contains("Failed to load XP override: test:xp_overrides/bad.json"), log);
        assertTrue(log.contains("Failed to load reward: test:rewards/bad.json"), log);
        // Three rewards load (levels 5, 6 and 7); the broken level-3 reward is skipped.
        assertTrue(log.contains("Loaded 3 data-driven rewards."), log);
        // Coal ore takes 40 from the new file, while dirt keeps 25 from the file written at start.
        assertEquals(List.of(40L, 25L), List.of(mine(hold("diamond_pickaxe"), class_2246.COAL_ORE), mine(hold("diamond_shovel"), class_2246.DIRT)));
        assertEquals(new Cost(3, 5, 0, 0, -1), getCost("minecraft:efficiency", 1));
        assertEquals(List.of(class_2960.method_60654("smite")), CompatibilityOverrideRegistry.getOverridesForSync().get(class_2960.method_60654("sharpness")));

        for (String f : new String[] {"xp_overrides/bad.json", "xp_overrides/coal.json", "rewards/bad.json", "enchantment_costs/eff.json", "enchantment_compatibilities/pair.json"})
            Files.delete(Path.of(System.getProperty("refined.dataPackDir"), "data/test", f));
        // After the files are deleted, the reload drops their data: coal falls back to 2,
        // efficiency to the default cost, and the override list is empty.
        assertTrue(logOf(game::reloadData).contains("Loaded 3 data-driven rewards."));
        assertEquals(2, mine(hold("diamond_pickaxe"), class_2246.COAL_ORE));
        assertEquals(new Cost(8, 2, 0, 0, -1), getCost("minecraft:efficiency", 1));
        assertTrue(CompatibilityOverrideRegistry.getOverridesForSync().isEmpty());
    }

    static class_1799 hold(String id) {
        return wear(class_1304.MAINHAND, id);
    }

    static class_1799 wear(class_1304 slot, String id) {
        // A null id gives class_1799.field_8037, which empties the slot; any other id is looked up
        // in the item registry.
        class_1799 stack = id == null ? class_1799.field_8037 : new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(id)));
        // Returns the same stack that was equipped, so callers can read its XP later.
        game.player.equipStack(slot, stack);
        return stack;
    }

    static long xp(class_1799 stack) {
        // Reads the internal data, which goes up on every gain even while the synced data waits
        // for a level-up.
        return ToolLevelingApi.getInternalData(stack).xp();
    }

    static long mine(class_1799 tool, class_2248 block) {
        return mine(tool, block.getDefaultState());
    }

    /** Puts a natural block at POS and breaks it; returns the XP the tool gained. */
    static long mine(class_1799 tool, class_2680 state) {
        // Sets the block directly, so it is never tracked as placed and counts as natural.
        game.world.setBlockState(POS, state);
        long before = xp(tool);
        PlayerActions.breakBlock(game.player, POS);
        // Returns the XP gained, taken as after minus before so earlier XP on the tool does not
        // matter.
        return xp(tool) - before;
    }

    static void place(class_2338 pos) {
        // Keeps the held stack and puts the same object back afterwards, so references held by the
        // test still point at the equipped tool.
        class_1799 tool = game.player.method_6047();
        hold("stone");
        PlayerActions.placeBlock(game.player, pos);
        game.player.equipStack(class_1304.MAINHAND, tool);
    }

    /** Edits the general config file as a user would; it is read again as on the next start. */
    static void setConfig(String key, String value) {
        try {
            Path file = FabricLoader.getInstance().getConfigDir().resolve("refined-enchanting/refined-enchanting-general.cfg");
            // Replaces everything after `key = ` on its line with the quoted value, whether the
            // old value was quoted or not; a missing key leaves the file unchanged.
            Files.writeString(file, Files.readString(file).replaceAll(key.replace(".", "\\.") + " = .*", key + " = \"" + value + "\""));
        } catch (Exception e) {
            // Wraps the checked exception so the method can be called from lambdas that declare
            // nothing.
            throw new IllegalStateException(e);
        }
        GeneralConfig.load();
    }

    static String logOf(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The new stream flushes on every write, so all output reaches the buffer before it is
        // read.
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }
}

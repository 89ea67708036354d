/*
 * Loads level-up rewards from JSON files under the rewards resource folder and runs them when a
 * tool levels up. Each reload empties the static REWARDS list and refills it with one
 * RewardDefinition per file, each parsed into command, attribute or loot actions. init hooks
 * ToolLevelingEvents.LEVEL_UP so that each level crossed triggers the rewards set for that level.
 * The callback reads whatever REWARDS holds when it fires, so rewards always come from the latest
 * reload.
 */
package com.obtenex.refinedenchanting.registry;

import com.obtenex.refinedenchanting.RefinedEnchanting;
import com.obtenex.refinedenchanting.api.ToolLevelingEvents;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_124;
import net.minecraft.class_1322;
import net.minecraft.class_173;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3300;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8567;

public class RewardRegistry implements SimpleSynchronousResourceReloadListener {
    public static final class_2960 ID = class_2960.method_60655("refined-enchanting", "rewards");
    /**
     * Shared between the reload method, which rebuilds it, and the LEVEL_UP callback, which only
     * reads it.
     */
    private static final List<RewardDefinition> REWARDS = new ArrayList<>();

    @Override
    public class_2960 getFabricId() {
        return ID;
    }

    @Override
    public void method_14491(class_3300 manager) {
        // Clearing first means a reload drops rewards whose files were removed, and a file that
        // fails to parse leaves no entry rather than a stale one.
        REWARDS.clear();
        var resources = manager.method_14488("rewards", path -> path.method_12832().endsWith(".json"));
        for (class_2960 id : resources.keySet()) {
            // get() unwraps an Optional and throws if the resource is absent. That, malformed
            // JSON, or any exception from fromJson (missing type, unknown operation) lands in the
            // catch, which logs and skips only this file.
            try (var stream = manager.method_14486(id).get().method_14482()) {
                JsonElement json = JsonParser.parseReader(new InputStreamReader(stream));
                // A top-level value that is not an object, such as an array, is skipped without
                // any log entry.
                if (json.isJsonObject()) {
                    REWARDS.add(RewardDefinition.fromJson(json.getAsJsonObject()));
                }
            } catch (Exception e) {
                RefinedEnchanting.LOGGER.error("Failed to load reward: " + id, e);
            }
        }
        RefinedEnchanting.LOGGER.info("Loaded " + REWARDS.size() + " data-driven rewards.");
    }

    public static void init() {
        ToolLevelingEvents.LEVEL_UP.register((player, stack, oldLevel, newLevel) -> {
            // Walks every level crossed, not just the final one. Going from 3 to 5 checks levels 4
            // and 5, so a reward set at level 4 still fires; if newLevel is not above oldLevel the
            // loop does nothing.
            for (int lvl = oldLevel + 1; lvl <= newLevel; lvl++) {
                // A level can match several definitions, one per file, and all of them run, in
                // list order.
                for (RewardDefinition reward : REWARDS) {
                    if (reward.matches(lvl)) {
                        reward.execute(player, stack);
                    }
                }
            }
        });
    }

    /**
     * One reward file: the level it fires at and its actions, which execute runs in file order.
     */
    private static class RewardDefinition {
        private final int level;
        private final List<Action> actions;

        public RewardDefinition(int level, List<Action> actions) {
            this.level = level;
            this.actions = actions;
        }

        public boolean matches(int currentLevel) {
            return level == currentLevel;
        }

        public void execute(class_3222 player, class_1799 stack) {
            for (Action action : actions) {
                action.execute(player, stack);
            }
        }

        public static RewardDefinition fromJson(JsonObject json) {
            // Without a level key the definition gets -1, which matches only when the callback
            // reaches level -1.
            int level = json.has("level") ? json.get("level").getAsInt() : -1;
            List<Action> actions = new ArrayList<>();
            if (json.has("actions")) {
                JsonArray arr = json.getAsJsonArray("actions");
                for (JsonElement el : arr) {
                    JsonObject obj = el.getAsJsonObject();
                    // A missing type field makes get return null and the call throw, which
                    // discards the whole file in the reload's catch. An unrecognised type string
                    // is skipped silently and the remaining actions still load.
                    String type = obj.get("type").getAsString();
                    if ("command".equals(type)) {
                        actions.add(new CommandAction(obj.get("command").getAsString()));
                    } else if ("attribute".equals(type)) {
                        class_2960 attrId = class_2960.method_60654(obj.get("attribute").getAsString());
                        double amount = obj.get("amount").getAsDouble();
                        // The name is upper-cased before valueOf, so its case in the JSON does not
                        // matter, but a name with no matching constant throws and drops the file.
                        class_1322.class_1323 op = class_1322.class_1323
                                .valueOf(obj.get("operation").getAsString().toUpperCase());
                        actions.add(new AttributeAction(attrId, amount, op));
                    } else if ("loot".equals(type)) {
                        actions.add(new LootAction(class_2960.method_60654(obj.get("table").getAsString())));
                    }
                }
            }
            return new RewardDefinition(level, actions);
        }
    }

    private interface Action {
        void execute(class_3222 player, class_1799 stack);
    }

    private static class AttributeAction implements Action {
        private final class_2960 attributeId;
        private final double amount;
        private final class_1322.class_1323 operation;

        public AttributeAction(class_2960 attributeId, double amount, class_1322.class_1323 operation) {
            this.attributeId = attributeId;
            this.amount = amount;
            this.operation = operation;
        }

        @Override
        public void execute(class_3222 player, class_1799 stack) {
            // An unknown attribute id, or a player without that attribute, makes the action do
            // nothing and send no message.
            var attr = class_7923.field_41190.method_10223(attributeId).orElse(null);
            if (attr != null) {
                var instance = player.method_5996(attr);
                if (instance != null) {
                    // The modifier id depends only on the attribute id's path, so example:speed
                    // becomes refined-enchanting:reward_speed. Removing that id before adding
                    // means a later reward on the same attribute replaces the earlier modifier
                    // instead of stacking, and attributes in different namespaces with the same
                    // path share one id.
                    class_2960 modId = class_2960.method_60655("refined-enchanting", "reward_" + attributeId.method_12832());
                    class_1322 modifier = new class_1322(modId, amount, operation);
                    instance.method_6200(modId);
                    instance.method_26835(modifier);
                    player.method_7353(class_2561
                            .method_43470("§6[Reward] §fYour §e" + class_2561.method_43471(attr.comp_349().method_26830())
                                    .getString() + " §fhas increased!")
                            .method_27692(class_124.field_1065), true);
                }
            }
        }
    }

    private static class LootAction implements Action {
        private final class_2960 tableId;

        public LootAction(class_2960 tableId) {
            this.tableId = tableId;
        }

        @Override
        public void execute(class_3222 player, class_1799 stack) {
            var world = player.method_51469();
            var table = world.method_8503().method_58576()
                    .method_58295(class_5321.method_29179(class_7924.field_50079, tableId));
            // Both parameters are taken from the receiving player, and the set is finished with
            // class_173.field_16235 as the context the table is rolled under.
            class_8567 params = new class_8567.class_8568(world)
                    .method_51874(class_181.field_1226, player)
                    .method_51874(class_181.field_24424, player.method_73189())
                    .method_51875(class_173.field_16235);
            // Each stack the table produces is passed to player.method_7270. The message below is
            // sent whatever the table yielded, even nothing.
            table.method_51882(params, player::method_7270);
            player.method_7353(class_2561.method_43470("§6[Reward] §fYou received a level-up gift!").method_27692(class_124.field_1065),
                    true);
        }
    }

    private static class CommandAction implements Action {
        private final String command;

        public CommandAction(String command) {
            this.command = command;
        }

        @Override
        public void execute(class_3222 player, class_1799 stack) {
            // With no server the action is skipped without a log entry.
            var server = player.method_64396().method_9211();
            if (server != null) {
                // Both placeholders are replaced by plain text with the player's name, so give @p
                // apple becomes give X apple for a player named X. Any other @p in the string is
                // replaced the same way.
                String parsed = command.replace("@p", player.method_5477().getString())
                        .replace("%player%", player.method_5477().getString());
                try {
                    // Failures are logged and swallowed, so later actions in the same reward still
                    // run. The command runs as the player at the game-master level, so a reward
                    // works for players who are not operators too.
                    server.method_3734().method_9235().execute(parsed, player.method_64396().method_9206(class_2170.field_31839));
                } catch (Exception e) {
                    RefinedEnchanting.LOGGER.error("Failed to execute reward command: " + parsed, e);
                }
            }
        }
    }
}

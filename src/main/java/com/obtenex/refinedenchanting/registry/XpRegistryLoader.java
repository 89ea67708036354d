/*
 * Reloads three kinds of JSON data in one asynchronous pass: XP weights from xp_overrides,
 * enchantment costs from enchantment_costs and compatibility overrides from
 * enchantment_compatibilities. All the work happens in load on the supplied executor; apply has
 * nothing to hand over and completes at once. Before reading, it calls ExpConfig.load and calls
 * clear on the cost and compatibility registries ahead of registering their files. parseJson
 * splits each XP override file into block, entity, farming, fishing and tag weights stored in
 * XpWeightRegistry, where a later entry for the same key replaces an earlier one.
 */
package com.obtenex.refinedenchanting.registry;

import com.obtenex.refinedenchanting.RefinedEnchanting;
import com.obtenex.refinedenchanting.config.ExpConfig;
import com.obtenex.refinedenchanting.enchanting.CompatibilityOverrideRegistry;
import com.obtenex.refinedenchanting.enchanting.EnchantmentCostManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.resource.SimpleResourceReloadListener;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

public class XpRegistryLoader implements SimpleResourceReloadListener<Void> {
        private static final Gson GSON = new Gson();
        private static final class_2960 ID = class_2960.method_60655("refined-enchanting", "xp_overrides");

        @Override
        public class_2960 getFabricId() {
                return ID;
        }

        @Override
        public CompletableFuture<Void> load(class_3300 manager, Executor executor) {
                // Everything runs in one task on the given executor, so the groups load strictly
                // in order: config, XP overrides, costs, then compatibilities. Because apply does
                // nothing, the registries are filled while this task runs, not in a separate apply
                // step.
                return CompletableFuture.runAsync(() -> {
                        ExpConfig.load();
                        // Called before any cost file is read, so costs registered in this pass
                        // come only from the current files. It runs ahead of the XP overrides even
                        // though only cost loading follows from it.
                        EnchantmentCostManager.clear();

                        // Load XP overrides
                        manager.method_14488("xp_overrides", id -> id.method_12832().endsWith(".json"))
                                        .forEach((id, resource) -> {
                                                // Each file is opened, parsed and closed on its own.
                                                // A failure logs only the exception message, not its
                                                // stack trace, and the loop moves on, so one bad
                                                // file does not block the rest. Weights already
                                                // registered from a file that fails partway stay in
                                                // place.
                                                try (InputStream stream = resource.method_14482()) {
                                                        JsonObject json = GSON.fromJson(new InputStreamReader(stream),
                                                                        JsonObject.class);
                                                        parseJson(json);
                                                } catch (Exception e) {
                                                        RefinedEnchanting.LOGGER
                                                                        .error("[RefinedEnchanting] Failed to load XP override: "
                                                                                        + id
                                                                                        + " - "
                                                                                        + e.getMessage());
                                                }
                                        });

                        // Load enchantment costs
                        manager.method_14488("enchantment_costs", id -> id.method_12832().endsWith(".json"))
                                        .forEach((id, resource) -> {
                                                try (InputStream stream = resource.method_14482()) {
                                                        JsonObject json = GSON.fromJson(new InputStreamReader(stream),
                                                                        JsonObject.class);
                                                        // Each parsed file is handed whole to
                                                        // EnchantmentCostManager, which reads its keys.
                                                        EnchantmentCostManager
                                                                        .registerFromJson(json);
                                                } catch (Exception e) {
                                                        RefinedEnchanting.LOGGER
                                                                        .error("[RefinedEnchanting] Failed to load enchantment cost: "
                                                                                        + id
                                                                                        + " - "
                                                                                        + e.getMessage());
                                                }
                                        });
                        // Called only after all cost files are done and just before its own files
                        // are read. Failures are logged per file like the other groups.
                        CompatibilityOverrideRegistry.clear();
                        manager.method_14488("enchantment_compatibilities", id -> id.method_12832().endsWith(".json"))
                                        .forEach((id, resource) -> {
                                                try (InputStream stream = resource.method_14482()) {
                                                        JsonObject json = GSON.fromJson(new InputStreamReader(stream),
                                                                        JsonObject.class);
                                                        CompatibilityOverrideRegistry
                                                                        .registerFromJson(json);
                                                } catch (Exception e) {
                                                        RefinedEnchanting.LOGGER
                                                                        .error("[RefinedEnchanting] Failed to load enchantment compatibility: "
                                                                                        + id + " - "
                                                                                        + e.getMessage());
                                                }
                                        });
                }, executor);
        }

        @Override
        public CompletableFuture<Void> apply(Void data, class_3300 manager, Executor executor) {
                // load produces no data, so there is nothing to apply, and the returned future is
                // already complete.
                return CompletableFuture.completedFuture(null);
        }

        /**
         * Reads up to five optional sections, each an object mapping resource ids to whole-number
         * XP weights. For example, a blocks section with minecraft:stone set to 3 stores 3 for
         * that block id. A value that cannot be read as a long throws, which ends the rest of the
         * file but keeps the entries registered before it.
         */
        private void parseJson(JsonObject json) {
                if (json.has("blocks")) {
                        JsonObject blocks = json.getAsJsonObject("blocks");
                        blocks.entrySet().forEach(entry -> {
                                // The key is parsed with method_60654 and the weight is stored
                                // under that full id, so it only applies if it equals the block's
                                // registry id, namespace included.
                                XpWeightRegistry.registerBlock(class_2960.method_60654(entry.getKey()),
                                                entry.getValue().getAsLong());
                        });
                }
                if (json.has("entities")) {
                        JsonObject entities = json.getAsJsonObject("entities");
                        entities.entrySet().forEach(entry -> {
                                XpWeightRegistry.registerEntity(class_2960.method_60654(entry.getKey()),
                                                entry.getValue().getAsLong());
                        });
                }
                // harvesting and farming are two names for the same section. When a file has both,
                // only harvesting is read and farming is ignored.
                if (json.has("harvesting") || json.has("farming")) {
                        JsonObject farming = json.getAsJsonObject(json.has("harvesting") ? "harvesting" : "farming");
                        farming.entrySet().forEach(entry -> {
                                XpWeightRegistry.registerFarming(class_2960.method_60654(entry.getKey()),
                                                entry.getValue().getAsLong());
                        });
                }
                if (json.has("fishing")) {
                        JsonObject fishing = json.getAsJsonObject("fishing");
                        fishing.entrySet().forEach(entry -> {
                                XpWeightRegistry.registerFishing(class_2960.method_60654(entry.getKey()),
                                                entry.getValue().getAsLong());
                        });
                }
                if (json.has("tags")) {
                        JsonObject tags = json.getAsJsonObject("tags");
                        tags.entrySet().forEach(entry -> {
                                // Tag keys are built against the block registry's key, so each
                                // entry here names a block tag. In getWeight its weight applies to
                                // any block carrying that tag unless the block has an exact
                                // weight.
                                class_6862<class_2248> key = class_6862.method_40092(
                                                class_7923.field_41175.method_46765(),
                                                class_2960.method_60654(entry.getKey()));
                                XpWeightRegistry.registerTag(key,
                                                entry.getValue().getAsLong());
                        });
                }
        }
}

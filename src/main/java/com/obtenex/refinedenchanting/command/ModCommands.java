/*
 * Registers the "tool" command tree with Brigadier and runs its subcommands: changing XP and level
 * on the held tools of chosen players, editing HUD and notification settings, reloading config,
 * and printing debug output. The exp and level commands share forEachTool, which skips players
 * without an eligible held stack. It hands each remaining stack, with its data and strategy, to an
 * action lambda and appends the returned line to one feedback message. Commands that change config
 * write into GeneralConfig.DATA, save it, and then push the config to all players through
 * ModNetworking so clients see the change.
 */
package com.obtenex.refinedenchanting.command;

import com.obtenex.refinedenchanting.api.SyncPolicy;
import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.XpSources;
import com.obtenex.refinedenchanting.api.strategy.ToolLevelStrategy;
import com.obtenex.refinedenchanting.component.ModDataComponentTypes;
import com.obtenex.refinedenchanting.component.ToolLevelData;
import com.obtenex.refinedenchanting.config.EnchantingConfig;
import com.obtenex.refinedenchanting.config.ExpConfig;
import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.config.TooltipConfig;
import com.obtenex.refinedenchanting.networking.ModNetworking;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;
import java.util.TreeMap;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public class ModCommands {

    /**
     * Shared by info, api_test and the exp and level commands when no eligible tool is found.
     * create() builds a new CommandSyntaxException on each throw.
     */
    private static final SimpleCommandExceptionType NO_TOOL_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43470("Target player is not holding a valid tool!"));

    /**
     * Chooses the branch in both executeExp and executeLevel. The CLEAR routes are registered
     * without an "amount" argument, so the executors must not read that argument for CLEAR.
     */
    private enum UpdateAction { SET, ADD, REMOVE, CLEAR }

    /**
     * Callback run by forEachTool for each eligible tool. It receives the data and strategy read
     * before the call and returns the feedback line to append.
     */
    private interface ToolProcessor {
        class_2561 process(class_3222 player, class_1799 stack, ToolLevelData data, ToolLevelStrategy strategy);
    }

    /**
     * Every subcommand hangs under one "tool" literal guarded by a single requires predicate, so
     * all of them share that check. Dispatcher registration builds the node tree from the builder,
     * so it must come after the helpers have added their children.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        var root = class_2170.method_9247("tool").requires(class_2170.method_71774(class_2170.field_31839));

        registerExp(root);
        registerLevel(root);
        registerHud(root);
        registerUtility(root);
        registerDebug(root);

        dispatcher.register(root);
    }

    /**
     * The debug branch. dump lists ExpConfig.DATA, info compares two readings of the executor's
     * held tool, and api_test only checks that the tool is eligible.
     */
    private static void registerDebug(LiteralArgumentBuilder<class_2168> root) {
        root.then(class_2170.method_9247("debug")
            .then(class_2170.method_9247("dump")
                .executes(ctx -> {
                    ctx.getSource().method_9226(() -> class_2561.method_43470("== Refined Enchanting XP Weights ==").method_27692(class_124.field_1075), false);
                    // Sorted by key, so the lines of the four XP files come out in a stable order.
                    new TreeMap<>(ExpConfig.DATA).forEach((key, value) ->
                            ctx.getSource().method_9226(() -> class_2561.method_43470(key + " = " + value), false));
                    return 1;
                })
            )
            .then(class_2170.method_9247("info")
                .executes(ctx -> {
                    // info acts only on the executing player, never on other targets, and throws
                    // when the held stack isn't eligible.
                    class_3222 player = ctx.getSource().method_9207();
                    class_1799 stack = player.method_6047();
                    if (!ToolLevelingApi.isEligible(stack)) throw NO_TOOL_EXCEPTION.create();

                    // getData and getInternalData are read side by side, with the sync policy, so
                    // any mismatch between the two readings shows up in one listing.
                    ToolLevelData synced = ToolLevelingApi.getData(stack);
                    ToolLevelData internal = ToolLevelingApi.getInternalData(stack);
                    SyncPolicy policy = ToolLevelingApi.getSyncPolicy();

                    ctx.getSource().method_9226(() -> class_2561.method_43470("Tool Info:").method_27692(class_124.field_1060), false);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("- Synced Level: " + synced.level() + " (" + synced.xp() + " XP)"), false);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("- Internal Level: " + internal.level() + " (" + internal.xp() + " XP)"), false);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("- Sync Policy: " + policy.name()), false);
                    return 1;
                })
            )
            .then(class_2170.method_9247("api_test")
                .executes(ModCommands::executeApiTest)
            )
        );
    }

    /**
     * set, add and remove take a long of at least 0. clear takes only targets. All four call
     * executeExp with their action.
     */
    private static void registerExp(LiteralArgumentBuilder<class_2168> root) {
        root.then(class_2170.method_9247("exp")
            .then(class_2170.method_9247("set")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9244("amount", LongArgumentType.longArg(0))
                        .executes(ctx -> executeExp(ctx, UpdateAction.SET))
                    )
                )
            )
            .then(class_2170.method_9247("add")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9244("amount", LongArgumentType.longArg(0))
                        .executes(ctx -> executeExp(ctx, UpdateAction.ADD))
                    )
                )
            )
            .then(class_2170.method_9247("remove")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9244("amount", LongArgumentType.longArg(0))
                        .executes(ctx -> executeExp(ctx, UpdateAction.REMOVE))
                    )
                )
            )
            .then(class_2170.method_9247("clear")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .executes(ctx -> executeExp(ctx, UpdateAction.CLEAR))
                )
            )
        );
    }

    /**
     * Only set is bounded to 0..30 at parse time. add and remove accept any int, including
     * negatives. Example: Lv 5 with "remove -3" targets Lv 8, because 5 minus -3 is 8.
     */
    private static void registerLevel(LiteralArgumentBuilder<class_2168> root) {
        root.then(class_2170.method_9247("level")
            .then(class_2170.method_9247("set")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0, 30))
                        .executes(ctx -> executeLevel(ctx, UpdateAction.SET))
                    )
                )
            )
            .then(class_2170.method_9247("add")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer())
                        .executes(ctx -> executeLevel(ctx, UpdateAction.ADD))
                    )
                )
            )
            .then(class_2170.method_9247("remove")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer())
                        .executes(ctx -> executeLevel(ctx, UpdateAction.REMOVE))
                    )
                )
            )
            .then(class_2170.method_9247("clear")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .executes(ctx -> executeLevel(ctx, UpdateAction.CLEAR))
                )
            )
        );
    }

    /**
     * Each HUD option is a fixed literal mapped to a config key and a string value, so only these
     * exact values reach executeHudConfig. The offset branch takes two unbounded ints.
     */
    private static void registerHud(LiteralArgumentBuilder<class_2168> root) {
        root.then(class_2170.method_9247("hud")
            .then(class_2170.method_9247("widget")
                .then(class_2170.method_9247("true").executes(ctx -> executeHudConfig(ctx, "hud.widget.enabled", "true")))
                .then(class_2170.method_9247("false").executes(ctx -> executeHudConfig(ctx, "hud.widget.enabled", "false")))
            )
            .then(class_2170.method_9247("crosshair")
                .then(class_2170.method_9247("true").executes(ctx -> executeHudConfig(ctx, "hud.crosshair.enabled", "true")))
                .then(class_2170.method_9247("false").executes(ctx -> executeHudConfig(ctx, "hud.crosshair.enabled", "false")))
            )
            .then(class_2170.method_9247("anchor")
                .then(class_2170.method_9247("top_left").executes(ctx -> executeHudConfig(ctx, "hud.widget.anchor", "top_left")))
                .then(class_2170.method_9247("top_right").executes(ctx -> executeHudConfig(ctx, "hud.widget.anchor", "top_right")))
                .then(class_2170.method_9247("bottom_left").executes(ctx -> executeHudConfig(ctx, "hud.widget.anchor", "bottom_left")))
                .then(class_2170.method_9247("bottom_right").executes(ctx -> executeHudConfig(ctx, "hud.widget.anchor", "bottom_right")))
            )
            .then(class_2170.method_9247("offset")
                .then(class_2170.method_9244("x", IntegerArgumentType.integer())
                    .then(class_2170.method_9244("y", IntegerArgumentType.integer())
                        .executes(ModCommands::executeOffset)
                    )
                )
            )
        );
    }

    /**
     * notifications changes a per-player setting, while reload rereads the shared config files.
     */
    private static void registerUtility(LiteralArgumentBuilder<class_2168> root) {
        root.then(class_2170.method_9247("notifications")
            .then(class_2170.method_9247("on").executes(ctx -> executeNotifications(ctx, true)))
            .then(class_2170.method_9247("off").executes(ctx -> executeNotifications(ctx, false)))
        )
        .then(class_2170.method_9247("reload")
            .executes(ModCommands::executeReload)
        );
    }

    /**
     * The setting is keyed by the executing player's UUID, so it affects only that player. The
     * message colours itself with inline § codes rather than a formatting call.
     */
    private static int executeNotifications(CommandContext<class_2168> ctx, boolean enabled) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        ToolLevelingApi.setNotificationsEnabled(player.method_5667(), enabled);
        ctx.getSource().method_9226(() -> class_2561.method_43470(enabled ? "§aLevel-up notifications enabled." : "§cLevel-up notifications disabled."), false);
        return 1;
    }

    /**
     * All four configs load before the sync, so clients get the reloaded values in one push. The
     * feedback is sent with the broadcast flag set.
     */
    private static int executeReload(CommandContext<class_2168> ctx) {
        GeneralConfig.load();
        TooltipConfig.load();
        ExpConfig.load();
        EnchantingConfig.load();

        ModNetworking.syncConfigToAll(ctx.getSource().method_9211());

        ctx.getSource().method_9226(() -> class_2561.method_43470("§aRefined Enchanting config reloaded and synced!"), true);
        return 1;
    }

    /**
     * Both offsets are stored as strings, like every other GeneralConfig entry. They are saved
     * before the sync, so the file on disk and the clients hold the same values.
     */
    private static int executeOffset(CommandContext<class_2168> ctx) {
        int x = IntegerArgumentType.getInteger(ctx, "x");
        int y = IntegerArgumentType.getInteger(ctx, "y");

        // Both keys are written before a single save and a single sync, so clients never get one
        // offset updated without the other.
        GeneralConfig.DATA.put("hud.widget.offset_x", String.valueOf(x));
        GeneralConfig.DATA.put("hud.widget.offset_y", String.valueOf(y));
        GeneralConfig.save();

        ModNetworking.syncConfigToAll(ctx.getSource().method_9211());
        ctx.getSource().method_9226(() -> class_2561.method_43470("§aHUD offset updated to " + x + ", " + y), true);
        return 1;
    }

    /**
     * XP path: it reads the amount only for non-CLEAR actions, because the clear route has no
     * "amount" argument and getLong would fail there.
     */
    private static int executeExp(CommandContext<class_2168> context, UpdateAction action) throws CommandSyntaxException {
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
        long amount = action == UpdateAction.CLEAR ? 0 : LongArgumentType.getLong(context, "amount");

        class_5250 feedback = class_2561.method_43470("XP Modified:").method_27692(class_124.field_1065);
        int count = forEachTool(targets, feedback, (player, stack, data, strategy) -> {
            // Captured before the switch so the feedback line can show the XP before and after the
            // change.
            long oldXp = data.xp();

            switch (action) {
                case SET -> {
                    // The amount is XP within the tool's current level
                    long lockedXp = strategy.getXpForLevel(data.level(), stack);
                    long targetXp = lockedXp + amount;

                    // Gains go through addXp; otherwise both components are written directly
                    long diff = targetXp - data.xp();
                    // Example: say getXpForLevel returns 200 and the amount is 50, so targetXp is
                    // 250. At 220 XP the diff is 30, which goes through addXp. At 300 XP the diff
                    // is -50, and a diff of 0 also takes the direct-write branch.
                    if (diff > 0) {
                        ToolLevelingApi.addXp(player, stack, diff, null, XpSources.COMMAND);
                    } else {
                        // The level is derived from the target XP so the component never pairs a
                        // level with XP from another level. Both components are written, since
                        // addXp starts from INTERNAL_XP.
                        int newLevel = strategy.getLevel(targetXp, stack);
                        stack.method_57379(ModDataComponentTypes.TOOL_LEVEL, new ToolLevelData(newLevel, targetXp));
                        stack.method_57379(ModDataComponentTypes.INTERNAL_XP, new ToolLevelData(newLevel, targetXp));
                    }
                }
                // The amount is at least 0 because of the argument bound, so ADD never passes a
                // negative gain to addXp.
                case ADD -> ToolLevelingApi.addXp(player, stack, amount, null, XpSources.COMMAND);
                case REMOVE -> {
                    // The result is floored at 0. Example: 30 XP minus 100 stores 0. The level is
                    // recomputed and both components written directly, without going through addXp.
                    long targetXp = Math.max(0, data.xp() - amount);
                    int newLevel = strategy.getLevel(targetXp, stack);
                    stack.method_57379(ModDataComponentTypes.TOOL_LEVEL, new ToolLevelData(newLevel, targetXp));
                    stack.method_57379(ModDataComponentTypes.INTERNAL_XP, new ToolLevelData(newLevel, targetXp));
                }
                // CLEAR doesn't write 0 XP itself. It reapplies the current level through
                // setLevelUnsafe, so the resulting XP is whatever that call stores for the level.
                case CLEAR -> ToolLevelingApi.setLevelUnsafe(player, stack, data.level());
            }

            // Read back from the stack because the branches write through different paths. The
            // line shows the stored XP rather than the computed target.
            ToolLevelData newData = ToolLevelingApi.getData(stack);
            return class_2561.method_43470("\n- " + player.method_5477().getString() + ": " + oldXp + " -> " + newData.xp() + " XP")
                    .method_27692(class_124.field_1068);
        });

        // Feedback is sent once, after all targets. If none qualify, the exception replaces it,
        // and no stack was touched because forEachTool runs the processor only for eligible
        // stacks. The returned count becomes the command result.
        if (count == 0) throw NO_TOOL_EXCEPTION.create();
        context.getSource().method_9226(() -> feedback, true);
        return count;
    }

    private static int executeLevel(CommandContext<class_2168> context, UpdateAction action) throws CommandSyntaxException {
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
        // As in executeExp, CLEAR skips reading "amount", since its route never defines that
        // argument.
        int amount = action == UpdateAction.CLEAR ? 0 : IntegerArgumentType.getInteger(context, "amount");

        class_5250 feedback = class_2561.method_43470("Level Modified:").method_27692(class_124.field_1065);

        int count = forEachTool(targets, feedback, (player, stack, data, strategy) -> {
            int currentLevel = data.level();
            // Example: from Lv 4, "add 3" targets 7, "remove 10" gives max(0, -6) = 0, and clear
            // gives 0. SET's value already lies in 0..30 from the parser.
            int targetLevel = switch (action) {
                case SET -> amount;
                case ADD -> currentLevel + amount;
                case REMOVE -> Math.max(0, currentLevel - amount);
                case CLEAR -> 0;
            };

            // Every action, CLEAR included, goes through setLevelUnsafe. The feedback shows the
            // level read back from the stack, since setLevelUnsafe clamps to 0..max.
            ToolLevelingApi.setLevelUnsafe(player, stack, targetLevel);

            // currentLevel was captured before setLevelUnsafe, while getLevel reads the stack
            // after it. The line therefore shows the real before and after levels.
            return class_2561.method_43470("\n- " + player.method_5477().getString() + ": Lv " + currentLevel + " -> Lv " + ToolLevelingApi.getLevel(stack))
                    .method_27692(class_124.field_1068);
        });

        if (count == 0) throw NO_TOOL_EXCEPTION.create();
        context.getSource().method_9226(() -> feedback, true);
        return count;
    }

    /**
     * The key and value come only from the fixed literals in registerHud. The value is written,
     * saved and then synced in that order, so clients receive what is on disk.
     */
    private static int executeHudConfig(CommandContext<class_2168> ctx, String key, String value) {
        GeneralConfig.DATA.put(key, value);
        GeneralConfig.save();
        ModNetworking.syncConfigToAll(ctx.getSource().method_9211());
        ctx.getSource().method_9226(() -> class_2561.method_43470("§aHUD config updated: " + key + " = " + value), true);
        return 1;
    }

    /**
     * Returns the number of eligible tools processed. Players whose held stack isn't eligible are
     * skipped without any message. feedback is changed in place, one appended line per tool.
     */
    private static int forEachTool(Collection<class_3222> targets, class_5250 feedback, ToolProcessor processor) {
        int count = 0;
        for (class_3222 player : targets) {
            class_1799 stack = player.method_6047();
            if (!ToolLevelingApi.isEligible(stack)) continue;

            // Data and strategy are read before the processor runs, so every action sees the
            // tool's values from before the change.
            ToolLevelData data = ToolLevelingApi.getData(stack);
            ToolLevelStrategy strategy = ToolLevelingApi.getStrategy(stack);

            feedback.method_10852(processor.process(player, stack, data, strategy));
            count++;
        }
        return count;
    }

    /**
     * Resolves the executing player, throws if the held stack isn't eligible, and otherwise
     * returns 1 without changing anything.
     */
    private static int executeApiTest(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_1799 stack = player.method_6047();

        if (!ToolLevelingApi.isEligible(stack)) {
            throw NO_TOOL_EXCEPTION.create();
        }

        return 1;
    }
}

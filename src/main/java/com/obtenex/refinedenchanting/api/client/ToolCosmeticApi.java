package com.obtenex.refinedenchanting.api.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

/**
 * Client-side registry for custom effects triggered by levelable tools.
 *
 * <p>Third-party mods register entries with an eligibility predicate and an effect consumer.
 * Each registered effect is applied to a stack when its predicate accepts that stack.</p>
 */
public class ToolCosmeticApi {
    /**
     * Effects run in registration order. Nothing removes entries, and registering the same pair
     * twice runs it twice.
     */
    private static final List<CosmeticEntry> REGISTRY = new ArrayList<>();

    public static void register(Predicate<class_1799> eligibility, BiConsumer<class_1309, class_1799> effect) {
        REGISTRY.add(new CosmeticEntry(eligibility, effect));
    }

    /**
     * Iterates all registered cosmetics and applies those whose predicate accepts the stack.
     */
    public static void tickEffects(class_1309 entity, class_1799 stack) {
        // Returns before any predicate runs when method_7960() is true for the stack, so
        // predicates need not handle that case.
        if (stack.method_7960()) return;
        for (CosmeticEntry entry : REGISTRY) {
            // Each entry is tested on its own, so several effects can apply to one stack in a
            // single call.
            if (entry.eligibility.test(stack)) {
                entry.effect.accept(entity, stack);
            }
        }
    }

    private record CosmeticEntry(Predicate<class_1799> eligibility, BiConsumer<class_1309, class_1799> effect) {}
}

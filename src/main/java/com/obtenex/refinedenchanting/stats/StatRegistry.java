/*
 * Holds the global, ordered provider list that StatCalculator walks, so registration order is also
 * the order of the computed stats. init adds the six built-in providers. Because the list accepts
 * duplicates, each call to init or register adds another entry.
 */
package com.obtenex.refinedenchanting.stats;

import com.obtenex.refinedenchanting.stats.providers.ArmorProvider;
import com.obtenex.refinedenchanting.stats.providers.AttackSpeedProvider;
import com.obtenex.refinedenchanting.stats.providers.DamageProvider;
import com.obtenex.refinedenchanting.stats.providers.KnockbackResProvider;
import com.obtenex.refinedenchanting.stats.providers.MiningSpeedProvider;
import com.obtenex.refinedenchanting.stats.providers.ToughnessProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatRegistry {
    private static final List<StatProvider> PROVIDERS = new ArrayList<>();

    public static void init() {
        register(new DamageProvider());
        register(new AttackSpeedProvider());
        register(new ArmorProvider());
        register(new ToughnessProvider());
        register(new KnockbackResProvider());
        register(new MiningSpeedProvider());
    }

    public static void register(StatProvider provider) {
        PROVIDERS.add(provider);
    }

    /**
     * This is a read-only view rather than a copy, so providers registered later still appear
     * through it.
     */
    public static List<StatProvider> getProviders() {
        return Collections.unmodifiableList(PROVIDERS);
    }
}

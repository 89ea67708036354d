/*
 * Immutable value for one computed stat: id, display name and number.
 */
package com.obtenex.refinedenchanting.stats;

public record ItemStat(
        String id,
        String displayName,
        double value
) {}

package com.obtenex.refinedenchanting.api;

/**
 * Read from the "sync.policy" config key on every XP gain; an unknown value falls back to ALWAYS.
 */
public enum SyncPolicy {
    ALWAYS, // Update the client data component on every XP gain
    ON_LEVEL_UP // Update the client data component only on level up
}

package com.allerex.config;

/**
 * These are plain mutable fields read directly by other code, so edits apply at the next read.
 * Intervals are in game ticks, at 20 ticks per second.
 */
public class ModConfig {
    // ── Entity Dormancy ───────────────────────────────────────────────────────
    /** Enable/disable the dormancy system */
    public boolean dormancyEnabled = true;
    /** Radius (blocks) within which an entity always ticks normally */
    public double activeRadius = 48.0;
    /** Radius (blocks) within which an entity ticks at reduced rate */
    public double reducedRadius = 96.0;
    /** How many game ticks between ticks when in the reduced zone (default: every 4 ticks = 5 Hz) */
    public int reducedTickInterval = 4;
    /** How many game ticks between ticks when fully dormant (default: every 80 ticks = every 4s) */
    public int dormantTickInterval = 80;
    /** How many game ticks between proximity checks (default: every 20 ticks = every 1s) */
    public int proximityCheckInterval = 20;

    // ── Clustering ────────────────────────────────────────────────────────────
    /** Minimum entities in a 16x16 chunk before it's flagged as a hotspot */
    public int clusterThreshold = 20;

    // ── General ───────────────────────────────────────────────────────────────
    /** Skip entities with a custom name */
    public boolean excludeNamedEntities = true;
    /** Skip entities that are leashed */
    public boolean excludeLeashed = true;
}

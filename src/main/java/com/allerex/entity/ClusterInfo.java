package com.allerex.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1923;

/**
 * Snapshot of a dense entity cluster at a single chunk.
 */
public final class ClusterInfo {
    public final class_1923 chunkPos;
    public final int entityCount;
    public final String worldId;
    /** Entity type ID → count, top 5 types */
    public final Map<String, Integer> typeBreakdown;

    public ClusterInfo(class_1923 chunkPos, int entityCount, String worldId, Map<String, Integer> typeBreakdown) {
        this.chunkPos = chunkPos;
        this.entityCount = entityCount;
        this.worldId = worldId;
        // Copying into a LinkedHashMap keeps the caller's descending-count order. It also means
        // later changes to the caller's map do not affect this snapshot.
        this.typeBreakdown = new LinkedHashMap<>(typeBreakdown);
    }

    /**
     * This returns a block coordinate inside the chunk, which the hotspot teleport link uses.
     */
    public int getCenterX() {
        return chunkPos.method_33940();
    }

    public int getCenterZ() {
        return chunkPos.method_33942();
    }
}

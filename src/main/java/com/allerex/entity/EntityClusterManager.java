/*
 * Builds, per world, a list of chunks holding at least a threshold number of entities, counted
 * only in boxes around that world's players, and caches it by world ID. update replaces a world's
 * list on each call and is called by the tick handler every 100 ticks; getClusters and
 * getAllClusters only read the cache, so results are as old as the last update.
 */
package com.allerex.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Scans entities near players in each world and caches dense-cluster data.
 * Refreshed every 5 seconds (100 ticks) by AlleRex's END_SERVER_TICK.
 */
public class EntityClusterManager {

    /** worldId → sorted cluster list */
    private final Map<String, List<ClusterInfo>> cachedClusters = new HashMap<>();

    public void update(class_3218 world, int clusterThreshold) {
        String worldId = world.method_27983().method_29177().toString();

        // Build per-chunk entity type tallies
        Map<class_1923, Map<String, Integer>> chunkEntityTypes = new HashMap<>();
        // Entities already tallied, so overlapping player scans don't count them twice
        Set<class_1297> seen = new HashSet<>();

        // Tally entities near each player
        for (class_3222 player : world.method_18456()) {
            double r = 512; // box 512 blocks wide (256-block radius) around each player
            // Vertical size 256 spans 128 blocks above and below the player's position.
            class_238 searchBox = class_238.method_30048(player.method_73189(), r, 256, r);
            List<class_1297> nearby = world.method_8333(null, searchBox, e -> !(e instanceof class_1657));
            for (class_1297 entity : nearby) {
                if (!seen.add(entity)) continue;
                // Groups by the chunk containing the entity's block position, so clusters are
                // counted per 16x16 column rather than per search box.
                class_1923 cp = new class_1923(entity.method_24515());
                String typeName = class_7923.field_41177.method_10221(entity.method_5864()).method_12832();
                chunkEntityTypes.computeIfAbsent(cp, k -> new HashMap<>()).merge(typeName, 1, Integer::sum);
            }
        }

        // Build cluster list
        List<ClusterInfo> clusters = new ArrayList<>();
        for (var entry : chunkEntityTypes.entrySet()) {
            int total = entry.getValue().values().stream().mapToInt(Integer::intValue).sum();
            // The threshold is inclusive: with the default 20, a chunk holding exactly 20 entities
            // is a cluster and one holding 19 is not.
            if (total >= clusterThreshold) {
                // Top 5 types
                Map<String, Integer> sorted = entry.getValue().entrySet().stream()
                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .limit(5)
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (a, b) -> a, LinkedHashMap::new));
                clusters.add(new ClusterInfo(entry.getKey(), total, worldId, sorted));
            }
        }

        clusters.sort(Comparator.comparingInt((ClusterInfo c) -> c.entityCount).reversed());
        // Overwrites the world's previous list, including with an empty one when no players or no
        // dense chunks are found.
        cachedClusters.put(worldId, clusters);
    }

    public List<ClusterInfo> getClusters(class_3218 world) {
        String worldId = world.method_27983().method_29177().toString();
        // A world that was never updated yields an empty list rather than null.
        return cachedClusters.getOrDefault(worldId, Collections.emptyList());
    }

    public List<ClusterInfo> getAllClusters() {
        return cachedClusters.values().stream()
            .flatMap(Collection::stream)
            .sorted(Comparator.comparingInt((ClusterInfo c) -> c.entityCount).reversed())
            .collect(Collectors.toList());
    }
}

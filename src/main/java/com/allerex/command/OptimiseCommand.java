/*
 * Implements the /entityopt command tree with four subcommands behind one permission check at the
 * root. hotspots only reads the list EntityClusterManager cached, so it lags up to one refresh
 * behind; stats scans each world live; dormancy flips the shared ModConfig flag; purge collects
 * and removes non-class_1657 entities around the command's position. Handlers return the lines or
 * entities affected, 1 for stats and dormancy, or 0 when nothing is shown or there is no world.
 */
package com.allerex.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.allerex.AlleRex;
import com.allerex.entity.ClusterInfo;
import com.allerex.entity.interfaces.DormantEntityAccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3218;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

public class OptimiseCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requires predicate on the root applies to every subcommand below it; bare purge uses
        // radius 32, and doubleArg bounds the radius argument to 1–256 before purge runs.
        dispatcher.register(
            class_2170.method_9247("entityopt")
                .requires(src -> src.method_75037().hasPermission(new class_12087.class_12089(class_12094.field_63198)))
                .then(class_2170.method_9247("hotspots")
                    .executes(OptimiseCommand::showHotspots))
                .then(class_2170.method_9247("stats")
                    .executes(OptimiseCommand::showStats))
                .then(class_2170.method_9247("dormancy")
                    .executes(OptimiseCommand::toggleDormancy))
                .then(class_2170.method_9247("purge")
                    .executes(ctx -> purge(ctx, 32.0))
                    .then(class_2170.method_9244("radius", DoubleArgumentType.doubleArg(1, 256))
                        .executes(ctx -> purge(ctx, DoubleArgumentType.getDouble(ctx, "radius")))))
        );
    }

    // ── /entityopt hotspots ───────────────────────────────────────────────────

    private static int showHotspots(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        List<ClusterInfo> clusters = AlleRex.CLUSTERS.getAllClusters();

        // Empty when no refresh has run yet or no chunk reached clusterThreshold; returning 0
        // marks that nothing was shown.
        if (clusters.isEmpty()) {
            source.method_9226(
                () -> class_2561.method_43470("No entity hotspots detected yet (data refreshes every 5 seconds).").method_27692(class_124.field_1054),
                false
            );
            return 0;
        }

        source.method_9226(() -> class_2561.method_43470("=== Entity Hotspots ===").method_27692(class_124.field_1065), false);

        // getAllClusters is sorted by entityCount descending, so this shows the ten densest chunks
        // across all worlds; with 3 clusters, shown is 3.
        int shown = Math.min(clusters.size(), 10);
        for (int i = 0; i < shown; i++) {
            ClusterInfo c = clusters.get(i);

            // Build entity type summary, e.g. "zombie x40, armor_stand x20"
            StringBuilder types = new StringBuilder();
            // typeBreakdown keeps the insertion order of the count-sorted LinkedHashMap, so the
            // most common type is listed first.
            c.typeBreakdown.forEach((type, count) -> {
                if (!types.isEmpty()) types.append(", ");
                types.append(type).append(" x").append(count);
            });

            // Uses the chunk centre for X and Z and ~ for Y, so the executor keeps its own height;
            // the execute in prefix switches dimension when the cluster is in another world.
            String tpCmd = "/execute in " + c.worldId + " run tp @s " + c.getCenterX() + " ~ " + c.getCenterZ();

            class_5250 tpLink = class_2561.method_43470("[TP]").method_10862(class_2583.field_24360
                .method_10977(class_124.field_1075)
                .method_10958(new class_2558.class_10610(tpCmd))
                .method_30938(true));

            class_5250 line = class_2561.method_43470((i + 1) + ". ").method_27692(class_124.field_1068)
                .method_10852(class_2561.method_43470(c.entityCount + " entities").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470(" @ " + c.getCenterX() + ", " + c.getCenterZ() + " [" + shortWorldId(c.worldId) + "]  ").method_27692(class_124.field_1080))
                .method_10852(tpLink)
                .method_10852(class_2561.method_43470("\n   " + types).method_27692(class_124.field_1063));

            source.method_9226(() -> line, false);
        }
        return shown;
    }

    // ── /entityopt stats ──────────────────────────────────────────────────────

    private static int showStats(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        source.method_9226(() -> class_2561.method_43470("=== Entity Stats ===").method_27692(class_124.field_1065), false);

        for (class_3218 world : source.method_9211().method_3738()) {
            String worldName = shortWorldId(world.method_27983().method_29177().toString());

            // Count entity types using a world-wide box scan
            Map<String, Integer> typeCounts = new HashMap<>();
            // Single-element arrays act as mutable counters, since the forEach lambda cannot
            // reassign local ints.
            int[] total    = {0};
            int[] dormant  = {0};

            // Spanning ±30,000,000 horizontally and ±512 vertically, this box makes the count
            // world-wide rather than limited to areas near players as in the hotspot cache.
            class_238 worldBox = new class_238(-30_000_000, -512, -30_000_000, 30_000_000, 512, 30_000_000);
            world.method_8333(null, worldBox, e -> !(e instanceof class_1657))
                .forEach(e -> {
                    total[0]++;
                    // Relies on every scanned entity implementing DormantEntityAccess; dormant
                    // entities are part of total, not counted apart from it.
                    if (((DormantEntityAccess) e).allerex$isDormant()) dormant[0]++;
                    typeCounts.merge(class_7923.field_41177.method_10221(e.method_5864()).method_12832(), 1, Integer::sum);
                });

            // Top 5 types
            StringBuilder top5 = new StringBuilder();
            // Sorts counts descending and keeps five; with zombie:40, cow:3 and pig:3, zombie:40
            // comes first and the tied 3s follow in HashMap order.
            typeCounts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(5)
                .forEach(e -> {
                    if (!top5.isEmpty()) top5.append(", ");
                    top5.append(e.getKey()).append(":").append(e.getValue());
                });

            // Copied into locals because the message supplier below needs effectively final
            // values.
            int totalFinal  = total[0];
            int dormantFinal = dormant[0];

            source.method_9226(
                () -> class_2561.method_43470("  " + worldName + ": " + totalFinal + " entities" +
                        "  (" + dormantFinal + " dormant)").method_27692(class_124.field_1068),
                false
            );
            if (!top5.isEmpty()) {
                source.method_9226(
                    () -> class_2561.method_43470("    top types: " + top5).method_27692(class_124.field_1063),
                    false
                );
            }
        }

        boolean dormancyOn = AlleRex.CONFIG.dormancyEnabled;
        source.method_9226(
            () -> class_2561.method_43470("Dormancy system: ")
                .method_10852(class_2561.method_43470(dormancyOn ? "ENABLED" : "DISABLED")
                    .method_27692(dormancyOn ? class_124.field_1060 : class_124.field_1061)),
            false
        );
        return 1;
    }

    // ── /entityopt dormancy ───────────────────────────────────────────────────

    private static int toggleDormancy(CommandContext<class_2168> ctx) {
        // Reads and writes the shared CONFIG field, so the next reader of dormancyEnabled sees the
        // flipped value.
        boolean newState = !AlleRex.CONFIG.dormancyEnabled;
        AlleRex.CONFIG.dormancyEnabled = newState;
        ctx.getSource().method_9226(
            () -> class_2561.method_43470("Entity dormancy ")
                .method_10852(class_2561.method_43470(newState ? "ENABLED" : "DISABLED")
                    .method_27692(newState ? class_124.field_1060 : class_124.field_1061)),
            true
        );
        return 1;
    }

    // ── /entityopt purge [radius] ─────────────────────────────────────────────

    private static int purge(CommandContext<class_2168> ctx, double radius) {
        class_2168 source = ctx.getSource();
        // The pattern match checks the type and binds world in one step; a source whose level is
        // not a class_3218 gets an error and returns 0.
        if (!(source.method_9225() instanceof class_3218 world)) {
            source.method_9213(class_2561.method_43470("Must be run in a world context."));
            return 0;
        }

        class_243 center = source.method_9222();
        // method_30048 takes full widths, so doubling the radius gives a cube extending radius
        // blocks each way; radius 32 yields a 64-block cube centred on the source position.
        class_238 box = class_238.method_30048(center, radius * 2, radius * 2, radius * 2);

        List<class_1297> toRemove = world.method_8333(null, box, e -> !(e instanceof class_1657));
        // Counted before method_31472 runs on each entity, so the message and return value report
        // how many were collected.
        int count = toRemove.size();
        toRemove.forEach(class_1297::method_31472);

        // The (int) cast truncates the radius for display only; 12.9 prints as 12.
        source.method_9226(
            () -> class_2561.method_43470("Purged " + count + " entities within " + (int) radius + " blocks.")
                .method_27692(class_124.field_1054),
            true
        );
        return count;
    }

    // ── Helper ────────────────────────────────────────────────────────────────

    private static String shortWorldId(String fullId) {
        // e.g. "minecraft:overworld" → "overworld"
        int colon = fullId.indexOf(':');
        // Splits at the first colon only; an ID with no colon is returned unchanged.
        return colon >= 0 ? fullId.substring(colon + 1) : fullId;
    }
}

/*
 * Checks the mod end to end through its console transcript: each test asserts substrings of the
 * one string run returns, so order is checked only where an expected string spans lines. Tests
 * cover the stats, dormancy, purge and hotspots subcommands, operator-only access, and how many
 * ticks entities get by distance and status.
 */
package com.allerex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Each test boots the stand-in server in a JVM of its own, as the README's start command does (Mixin weaves only once
 * per JVM), feeds it console lines and reads what it prints. With one player at 0 64 0 and 101 ticks, an entity in
 * the active zone lives 101 ticks, one in the reduced zone 85 (20 run, 4 skipped) and a dormant one 21 (20, then 80
 * skipped).
 */
class AlleRexTest {

    /**
     * Uses this JVM's java binary and class path, merges stderr into stdout, and closes stdin
     * after writing to end the server's input; readAllBytes returns once the output ends, so the
     * whole transcript is read.
     */
    static String run(String... lines) throws Exception {
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launch", "target/classes")
            .redirectErrorStream(true).start();
        try (OutputStream in = server.getOutputStream()) {
            in.write(String.join("\n", lines).getBytes());
        }
        String out = new String(server.getInputStream().readAllBytes());
        server.waitFor();
        return out;
    }

    static void assertHas(String out, String... expected) {
        for (String line : expected) assertTrue(out.contains(line), "missing \"" + line + "\" in:\n" + out);
    }

    static void assertLived(String out, String type, int x, int ticks) {
        // Positions print as doubles (200.0), y and z are fixed at 64 and 0, and the newline keeps
        // 101 from matching 1010.
        assertHas(out, "overworld " + type + " " + x + ".0 64.0 0.0 lived " + ticks + "\n");
    }

    @Test
    void loadsAndRegistersTheCommand() throws Exception {
        assertHas(run("/entityopt stats"), "AlleRex loading...", "AlleRex ready. Use /entityopt to inspect entity health.",
            "=== Entity Stats ===");
    }

    @Test
    void statsCountsEachWorld() throws Exception {
        // Steve plus three others yet 3 entities, so players are left out; both far zombies and
        // the nether item, with no player there, count as dormant.
        String out = run("player Steve 0 64 0", "spawn cow 10 64 0", "spawn zombie 200 64 0", "spawn zombie 300 64 0",
            "spawn item 0 64 0 the_nether", "tick 20", "/entityopt stats");
        assertHas(out, "overworld: 3 entities  (2 dormant)", "top types: zombie:2, cow:1",
            "the_nether: 1 entities  (1 dormant)", "the_end: 0 entities  (0 dormant)", "Dormancy system: ENABLED");
    }

    @Test
    void dormancyTogglesForAllOperators() throws Exception {
        // Steve's feedback prints once plainly and once to Alex, never to Steve; with dormancy off
        // the cow 200 blocks out ticks all 101 times.
        String out = run("player Steve 0 64 0 op", "player Alex 0 64 5 op", "as Steve /entityopt dormancy",
            "spawn cow 200 64 0", "tick 101", "list", "/entityopt dormancy");
        assertHas(out, "Entity dormancy DISABLED\n[to Alex] Entity dormancy DISABLED\n", "Entity dormancy ENABLED");
        assertFalse(out.contains("[to Steve] Entity dormancy DISABLED"));
        assertLived(out, "cow", 200, 101);
    }

    @Test
    void purgeRemovesAllButPlayersInTheCube() throws Exception {
        // Radius 32 takes the cow at x 31 and the item at -31, 31 but not the zombie at 40; radius
        // 41 takes it, leaving only the player.
        String out = run("player Steve 10 64 0", "spawn cow 31 64 0", "spawn item -31 64 31", "spawn zombie 40 64 0",
            "/entityopt purge", "list", "/entityopt purge 41", "list");
        assertHas(out, "Purged 2 entities within 32 blocks.", "overworld zombie", "Purged 1 entities within 41 blocks.");
        assertTrue(out.endsWith("overworld player 10.0 64.0 0.0 lived 0\n"), out);
    }

    @Test
    void purgeRadiusOutsideOneTo256IsRefused() throws Exception {
        String out = run("spawn cow 0 64 0", "/entityopt purge 0.5", "/entityopt purge 257", "list");
        assertHas(out, "Double must not be less than 1.0, found 0.5", "Double must not be more than 256.0, found 257.0",
            "overworld cow");
    }

    @Test
    void hotspotsListTheDenseChunkAfterTheRefresh() throws Exception {
        List<String> lines = new ArrayList<>(List.of("player Steve 0 64 0", "/entityopt hotspots"));
        // All 20 entities sit in chunk 1, 0 (x 16 to 31, z 0 to 3), centre 24, 8; no report before
        // any tick or after 99, one after the hundredth.
        for (int x = 0; x < 16; x++) lines.add("spawn zombie " + (16 + x) + " 64 2");
        for (int z = 0; z < 4; z++) lines.add("spawn cow 19 64 " + z);
        lines.addAll(List.of("tick 99", "/entityopt hotspots", "tick 1", "/entityopt hotspots"));
        String out = run(lines.toArray(String[]::new));
        assertHas(out, "No entity hotspots detected yet (data refreshes every 5 seconds).\n".repeat(2),
            "1. 20 entities @ 24, 8 [overworld]  [TP](/execute in minecraft:overworld run tp @s 24 ~ 8)\n   zombie x16, cow x4");
    }

    @Test
    void clusterThresholdIsTwentyAndOverlappingPlayersCountOnce() throws Exception {
        List<String> lines = new ArrayList<>(List.of("player Steve 0 64 0", "player Alex 5 64 5"));
        // Cow i goes to x i%16, z i/16, so 19 fill chunk 0, 0 without a hotspot even with two
        // players near; the twentieth at 9, 9 makes one.
        for (int x = 0; x < 19; x++) lines.add("spawn cow " + x % 16 + " 64 " + x / 16);
        lines.addAll(List.of("tick 100", "/entityopt hotspots", "spawn cow 9 64 9", "tick 100", "/entityopt hotspots"));
        String out = run(lines.toArray(String[]::new));
        assertHas(out, "No entity hotspots detected yet", "1. 20 entities @ 8, 8");
    }

    @Test
    void onlyOperatorsMayUseTheCommand() throws Exception {
        String out = run("player Alex 0 64 0", "as Alex /entityopt stats", "player Alex 0 64 0 op", "as Alex /entityopt hotspots");
        assertHas(out, "Unknown or incomplete command: entityopt stats", "No entity hotspots detected yet");
        assertFalse(out.contains("Entity Stats"));
    }

    @Test
    void farEntitiesGoDormantLivingOrNotAndARadiusCountsAsOutside() throws Exception {
        // Each distance has one non-living and one living entity with equal counts: 30 lives 101,
        // 48 lives 85, 96 lives 21.
        String out = run("player Steve 0 64 0", "spawn item 30 64 0", "spawn arrow 48 64 0", "spawn minecart 96 64 0",
            "spawn zombie -30 64 0", "spawn armor_stand -48 64 0", "spawn cow -96 64 0", "tick 101", "list");
        assertLived(out, "item", 30, 101);
        assertLived(out, "arrow", 48, 85);
        assertLived(out, "minecart", 96, 21);
        assertLived(out, "zombie", -30, 101);
        assertLived(out, "armor_stand", -48, 85);
        assertLived(out, "cow", -96, 21);
    }

    @Test
    void namedLeashedRidingAndPlayersNeverGoDormant() throws Exception {
        // Six entities, x 200 to 250, must each live 101 ticks, as must Alex 500 blocks from
        // Steve.
        String out = run("player Steve 0 64 0", "player Alex -500 64 0", "spawn zombie 200 64 0 named",
            "spawn cow 210 64 0 leashed", "spawn minecart 220 64 0", "spawn villager 230 64 0 riding",
            "spawn item 240 64 0", "spawn arrow 250 64 0 riding", "tick 101", "list");
        assertLived(out, "player", -500, 101);
        for (int x = 200; x <= 250; x += 10) assertHas(out, " " + x + ".0 64.0 0.0 lived 101");
    }
}

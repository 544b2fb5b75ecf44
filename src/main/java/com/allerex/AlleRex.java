/*
 * Wires the mod into the server: registers the /entityopt command tree on each command
 * registration event and, at the end of server ticks, rebuilds the cluster cache for every world.
 * The static CONFIG and CLUSTERS instances are the state shared with the command handlers, which
 * read the cache this tick hook fills.
 */
package com.allerex;

import com.allerex.command.OptimiseCommand;
import com.allerex.config.ModConfig;
import com.allerex.entity.EntityClusterManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlleRex implements ModInitializer {
    public static final String MOD_ID = "allerex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final ModConfig CONFIG = new ModConfig();
    public static final EntityClusterManager CLUSTERS = new EntityClusterManager();

    @Override
    public void onInitialize() {
        LOGGER.info("AlleRex loading...");

        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            OptimiseCommand.register(dispatcher)
        );

        // Refresh cluster cache every 5 seconds (100 ticks)
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % 100 == 0) {
                for (class_3218 world : server.method_3738()) {
                    // Passes the current threshold on each run, so a changed clusterThreshold
                    // takes effect at the next refresh.
                    CLUSTERS.update(world, CONFIG.clusterThreshold);
                }
            }
        });

        LOGGER.info("AlleRex ready. Use /entityopt to inspect entity health.");
    }
}

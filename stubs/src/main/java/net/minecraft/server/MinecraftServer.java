// Stand-in for the game's dedicated server: three worlds, the command dispatcher, the tick loop and a console
// that reads standard input (see the README for its verbs).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_12094;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MinecraftServer {
    private final List<class_3218> worlds = List.of(new class_3218("overworld"), new class_3218("the_nether"), new class_3218("the_end"));
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private int ticks;
    private class_1297 lastSpawned;

    /** Ticks run so far */
    public int method_3780() {
        return ticks;
    }

    public Iterable<class_3218> method_3738() {
        return worlds;
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer();
        // Both are null here, whereas Fabric passes each listener a registry access and a
        // registration environment.
        CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher, null, null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) server.console(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Can't read '" + line + "': " + e);
            }
        }
    }

    private void console(String line) {
        String[] words = line.split(" +");
        List<String> flags = List.of(words);
        switch (words[0]) {
            case "player" -> {
                class_3222 player = player(words[1]);
                if (player == null) {
                    player = new class_3222(class_1299.TYPES.get("player"), null);
                    player.name = words[1];
                } else {
                    player.world.entities.remove(player);
                }
                player.op = flags.contains("op");
                place(player, words);
            }
            case "spawn" -> {
                class_1299 type = class_1299.TYPES.get(words[1]);
                if (type == null) throw new IllegalArgumentException("no entity type " + words[1]);
                class_1297 entity = type.factory().apply(type, null);
                entity.named = flags.contains("named");
                if (flags.contains("leashed")) ((class_1308) entity).leashed = true;
                if (flags.contains("riding")) {
                    entity.vehicle = lastSpawned;
                    lastSpawned.passengers.add(entity);
                }
                place(entity, words);
                lastSpawned = entity;
            }
            case "tick" -> {
                for (int n = Integer.parseInt(words[1]); n > 0; n--) tick();
            }
            case "list" -> {
                for (class_3218 world : worlds) {
                    for (class_1297 e : world.entities) {
                        System.out.printf("%s %s %s %s %s lived %d%n", world.method_27983().method_29177().method_12832(),
                            e.type.name(), e.pos.x(), e.pos.y(), e.pos.z(), e.age);
                    }
                }
            }
            case "as" -> {
                class_3222 player = player(words[1]);
                if (player == null) throw new IllegalArgumentException("no player " + words[1]);
                // Op always gives level 4 here; the game takes an operator's level from its op
                // list entry, which can be lower.
                command(new class_2168(this, player.world, player.pos, new class_12094(player.op ? 4 : 0), player),
                    line.substring(line.indexOf(' ', 3) + 1));
            }
            // Fixed at 0, 64, 0 with level 4, whereas the game's server source stands at the
            // overworld spawn point.
            default -> command(new class_2168(this, worlds.get(0), new class_243(0, 64, 0), new class_12094(4), null), line);
        }
    }

    private void command(class_2168 source, String line) {
        if (!line.startsWith("/")) throw new IllegalArgumentException("not a verb or a /command: " + line);
        try {
            dispatcher.execute(line.substring(1), source);
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
    }

    /** One server tick */
    private void tick() {
        for (class_3218 world : worlds) List.copyOf(world.entities).forEach(class_1297::method_5773);
        ticks++;
        // Only the end event fires here; the game also fires ServerTickEvents.START_SERVER_TICK
        // before it ticks the worlds.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    private class_3222 player(String name) {
        for (class_3218 world : worlds) {
            for (class_3222 player : world.method_18456()) if (name.equals(player.name)) return player;
        }
        return null;
    }

    /** Puts the entity at words 2 to 4, in the world that word 5 names, overworld when it names none */
    private void place(class_1297 entity, String[] words) {
        entity.pos = new class_243(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        entity.world = worlds.get(0);
        for (class_3218 world : worlds) {
            if (words.length > 5 && world.method_27983().method_29177().method_12832().equals(words[5])) entity.world = world;
        }
        entity.world.entities.add(entity);
    }
}

// Stand-in for the game's command source: who runs a command, from where, at what level; its messages go to the console.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_1937 world;
    private final class_243 pos;
    private final class_12094 level;
    /** The player running the command, null for the console */
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_1937 world, class_243 pos, class_12094 level, class_3222 player) {
        this.server = server;
        this.world = world;
        this.pos = pos;
        this.level = level;
        this.player = player;
    }

    /** Feedback; a broadcast also goes to every other operator online */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        class_2561 text = feedback.get();
        System.out.println(text);
        if (!broadcastToOps) return;
        for (class_3218 w : server.method_3738()) {
            for (class_3222 op : w.method_18456()) {
                if (op.op && op != player) System.out.println("[to " + op.name + "] " + text);
            }
        }
    }

    public void method_9213(class_2561 error) {
        System.out.println("Error: " + error);
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_1937 method_9225() {
        return world;
    }

    public class_243 method_9222() {
        return pos;
    }

    /** Its permissions */
    public class_12094 method_75037() {
        return level;
    }
}

// Stand-in for the game's entity type: its name and how an entity of it is made.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public record class_1299(String name, BiFunction<class_1299, class_1937, class_1297> factory) {
    public static final Map<String, class_1299> TYPES = new HashMap<>();

    static {
        for (String mob : List.of("zombie", "cow", "villager")) TYPES.put(mob, new class_1299(mob, class_1308::new));
        for (String thing : List.of("item", "arrow", "minecart")) TYPES.put(thing, new class_1299(thing, class_1297::new));
        TYPES.put("armor_stand", new class_1299("armor_stand", class_1309::new));
        TYPES.put("player", new class_1299("player", class_3222::new));
    }
}

// Stand-in for the game's entity: a type, a world, a position, riding links and the ticks it has lived.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1297 {
    public final class_1299 type;
    public class_1937 world;
    public class_243 pos;
    public boolean named;
    public class_1297 vehicle;
    public final List<class_1297> passengers = new ArrayList<>();
    /** Ticks this entity has lived */
    public int age;

    public class_1297(class_1299 type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** The entity's tick */
    public void method_5773() {
        age++;
    }

    public boolean method_5782() {
        return !passengers.isEmpty();
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public class_1937 method_73183() {
        return world;
    }

    public class_243 method_73189() {
        return pos;
    }

    public boolean method_16914() {
        return named;
    }

    /** Discard: removes it from its world */
    public void method_31472() {
        world.entities.remove(this);
    }

    public class_1299 method_5864() {
        return type;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.x()), (int) Math.floor(pos.y()), (int) Math.floor(pos.z()));
    }
}

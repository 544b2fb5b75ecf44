// Stand-in for the game's world: its key and its entities, players among them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    private final class_5321 key;

    protected class_1937(class_5321 key) {
        this.key = key;
    }

    public List<class_3222> method_18456() {
        return entities.stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
    }

    public class_5321 method_27983() {
        return key;
    }

    /** The entities in the box, but the excepted one, that pass the predicate */
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return entities.stream().filter(e -> e != except && box.contains(e.pos) && predicate.test(e)).toList();
    }
}

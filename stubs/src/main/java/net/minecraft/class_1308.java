// Stand-in for the game's mob: a living entity that can be leashed.
package net.minecraft;

public class class_1308 extends class_1309 {
    public boolean leashed;

    public class_1308(class_1299 type, class_1937 world) {
        super(type, world);
    }

    public boolean method_60953() {
        return leashed;
    }
}

// Stand-in for the game's server player: a name and whether it is an operator.
package net.minecraft;

public class class_3222 extends class_1657 {
    public String name;
    public boolean op;

    public class_3222(class_1299 type, class_1937 world) {
        super(type, world);
    }
}

// Stand-in for the game's living entity.
package net.minecraft;

public class class_1309 extends class_1297 {
    public class_1309(class_1299 type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }
}

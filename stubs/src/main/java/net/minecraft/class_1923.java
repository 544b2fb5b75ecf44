// Stand-in for the game's chunk position: 16 by 16 blocks.
package net.minecraft;

public record class_1923(int x, int z) {
    public class_1923(class_2338 pos) {
        this(pos.x() >> 4, pos.z() >> 4);
    }

    /** Centre block x */
    public int method_33940() {
        return (x << 4) + 8;
    }

    /** Centre block z */
    public int method_33942() {
        return (z << 4) + 8;
    }
}

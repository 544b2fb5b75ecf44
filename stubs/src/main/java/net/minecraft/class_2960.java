// Stand-in for the game's id, such as minecraft:overworld; method_12832() gives its path.
package net.minecraft;

public record class_2960(String namespace, String method_12832) {
    @Override
    public String toString() {
        return namespace + ":" + method_12832;
    }
}

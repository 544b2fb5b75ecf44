// Stand-in for the game's position vector.
package net.minecraft;

public record class_243(double x, double y, double z) {
    /** Squared distance */
    public double method_1025(class_243 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}

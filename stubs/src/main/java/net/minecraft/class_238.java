// Stand-in for the game's box.
package net.minecraft;

public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    /** A box of these full sizes around the centre */
    public static class_238 method_30048(class_243 centre, double dx, double dy, double dz) {
        return new class_238(centre.x() - dx / 2, centre.y() - dy / 2, centre.z() - dz / 2,
            centre.x() + dx / 2, centre.y() + dy / 2, centre.z() + dz / 2);
    }

    public boolean contains(class_243 p) {
        return p.x() >= minX && p.x() < maxX && p.y() >= minY && p.y() < maxY && p.z() >= minZ && p.z() < maxZ;
    }
}

// Stand-in for the game's permission level: it holds every level at or below its own.
package net.minecraft;

public record class_12094(int level) {
    /** Game masters */
    public static final class_12094 field_63198 = new class_12094(2);

    public boolean hasPermission(class_12087 permission) {
        return permission instanceof class_12087.class_12089 required && level >= required.level().level;
    }
}

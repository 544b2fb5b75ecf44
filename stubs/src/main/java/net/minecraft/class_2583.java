// Stand-in for the game's text style.
package net.minecraft;

/**
 * Lacks the game's bold, italic, hover and font.
 */
public record class_2583(class_124 color, class_2558 click, boolean underline) {
    public static final class_2583 field_24360 = new class_2583(null, null, false);

    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, click, underline);
    }

    public class_2583 method_10958(class_2558 click) {
        return new class_2583(color, click, underline);
    }

    public class_2583 method_30938(boolean underline) {
        return new class_2583(color, click, underline);
    }
}

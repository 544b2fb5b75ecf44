// Stand-in for the game's click event.
package net.minecraft;

public interface class_2558 {
    /** Runs a command */
    record class_10610(String command) implements class_2558 {
    }
}

// Stand-in for the game's registry key: method_29177() gives its id.
package net.minecraft;

public record class_5321(class_2960 method_29177) {
}

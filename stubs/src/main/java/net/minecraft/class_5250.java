// Stand-in for the game's mutable text: prints as plain text, a run-command click event as (command) after it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    public class_5250(String literal) {
        this.literal = literal;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        style = style.method_10977(formatting);
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public String toString() {
        // The game's text prints a debug form with its style and siblings here, not plain text.
        StringBuilder out = new StringBuilder(literal);
        if (style.click() instanceof class_2558.class_10610 run) out.append('(').append(run.command()).append(')');
        siblings.forEach(out::append);
        return out.toString();
    }
}

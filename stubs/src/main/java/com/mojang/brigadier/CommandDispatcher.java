// Stand-in for Brigadier's dispatcher: holds the registered trees and runs a command line against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Walks the words down the tree, skipping nodes the source may not use, and runs the last node's command */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S>> children = roots;
        ArgumentBuilder<S> node = null;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.split(" ")) {
            node = null;
            for (ArgumentBuilder<S> child : children) {
                if (!child.requirement.test(source)) continue;
                if (child.type != null) arguments.put(child.name, child.type.parse(word));
                else if (!child.name.equals(word)) continue;
                node = child;
                break;
            }
            if (node == null) break;
            children = node.children;
        }
        if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}

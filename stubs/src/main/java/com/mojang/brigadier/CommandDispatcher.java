// Stand-in for Brigadier's dispatcher: parses word by word through the registered nodes and runs the command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        CommandContextBuilder<S> context = new CommandContextBuilder<>(source);
        Map<ArgumentBuilder<S, ?>, CommandSyntaxException> exceptions = new LinkedHashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        while (reader.canRead()) {
            int start = reader.getCursor();
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : children) {
                if (!child.getRequirement().test(source)) {
                    continue;
                }
                try {
                    // Takes the first child that parses, whereas Brigadier tries every relevant
                    // child and keeps the best, preferring a matching literal.
                    if (child.parse(reader, context)) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    exceptions.put(child, e);
                }
                reader.setCursor(start);
            }
            if (next == null) {
                break;
            }
            exceptions.clear();
            context.withCommand(next.getCommand());
            children = next.getChildren();
            if (reader.canRead()) {
                // Skips any character without checking that it is a space, whereas Brigadier
                // throws an expected-separator error.
                reader.skip();
            }
        }
        return new ParseResults<>(context, reader, exceptions);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (!parse.getExceptions().isEmpty()) {
            throw parse.getExceptions().values().iterator().next();
        }
        if (parse.getReader().canRead() || parse.getContext().getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + parse.getReader().getString());
        }
        return parse.getContext().getCommand().run(parse.getContext().build());
    }
}

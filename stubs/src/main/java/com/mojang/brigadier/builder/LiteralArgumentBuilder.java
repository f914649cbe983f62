// Stand-in for Brigadier's literal node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    /**
     * In Brigadier, the literal node parses, not this builder.
     */
    @Override
    public boolean parse(StringReader reader, CommandContextBuilder<S> context) {
        return reader.readUnquotedString().equals(literal);
    }
}

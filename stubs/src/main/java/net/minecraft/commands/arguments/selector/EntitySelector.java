// Stand-in for Minecraft's entity selector: a player name, or @a.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    public static final String ALL_PLAYERS = "@a";

    private final String text;

    public EntitySelector(String text) {
        this.text = text;
    }

    public List<ServerPlayer> m_121166_(CommandSourceStack source) throws CommandSyntaxException {
        // Names match case-sensitively here, while Minecraft's player-name lookup ignores case.
        return source.players.stream()
                .filter(player -> text.equals(ALL_PLAYERS) || player.getName().equals(text))
                .toList();
    }
}

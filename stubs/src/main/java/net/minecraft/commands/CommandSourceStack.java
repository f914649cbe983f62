// Stand-in for Minecraft's command source: permission level, online players and the feedback sent.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    public final List<ServerPlayer> players;
    public final List<Component> feedback = new ArrayList<>();
    private final int permission;

    public CommandSourceStack(List<ServerPlayer> players, int permission) {
        this.players = players;
        this.permission = permission;
    }

    public boolean m_6761_(int level) {
        return permission >= level;
    }

    /**
     * The broadcast flag is ignored in this stub; in Minecraft it also relays the message to
     * operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        feedback.add(message.get());
    }
}

// Stand-in for Forge's packet targets: a target is the player it goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor {
    public static final PacketDistributor PLAYER = new PacketDistributor();

    public Supplier<ServerPlayer> with(Supplier<ServerPlayer> player) {
        return player;
    }
}

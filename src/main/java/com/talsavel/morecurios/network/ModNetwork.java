/*
 * Sets up one versioned network channel and uses it to push a player's per-slot used counts from
 * the server to that player's client. register() must run before sync(), because it binds message
 * id 0 to UsedCountsPacket's encode, decode and handle methods.
 */
package com.talsavel.morecurios.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Both sides accept the channel only when the other side reports exactly this string, so
     * changing it makes older and newer builds refuse each other.
     */
    private static final String PROTOCOL = "1";

    @SuppressWarnings("deprecation")
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("felixmorecurios", "main"),
            () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    private ModNetwork() {}

    /**
     * Registering a second message later needs a new id, because id 0 is already bound here.
     */
    public static void register() {
        CHANNEL.registerMessage(0, UsedCountsPacket.class,
                UsedCountsPacket::encode, UsedCountsPacket::decode, UsedCountsPacket::handle);
    }

    /**
     * Builds a fresh snapshot on each call and sends it to this one player only.
     */
    public static void sync(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), UsedCountsPacket.of(player));
    }
}

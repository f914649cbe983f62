/*
 * Carries a map from Curios slot id to used count, built on the server from PlayerSlotData and
 * applied on the client to ClientUsedCache. of() gathers an entry for every CurioSlotType, encode
 * writes the entry count followed by id and count pairs, and decode reads them back in that same
 * order.
 */
package com.talsavel.morecurios.network;

import com.talsavel.morecurios.client.ClientUsedCache;
import com.talsavel.morecurios.slot.CurioSlotType;
import com.talsavel.morecurios.slot.PlayerSlotData;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record UsedCountsPacket(Map<String, Integer> used) {
    /**
     * Keys are slot ids, not enum names, so ARS_FOCUS travels as "an_focus".
     */
    public static UsedCountsPacket of(ServerPlayer player) {
        Map<String, Integer> map = new HashMap<>();
        for (CurioSlotType type : CurioSlotType.values()) {
            map.put(type.getSlotId(), PlayerSlotData.getUsed(player, type));
        }
        return new UsedCountsPacket(map);
    }

    /**
     * A size of zero or below skips the loop and yields an empty map; a repeated id keeps the
     * value read last.
     */
    public static UsedCountsPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            // Java evaluates the arguments left to right, so the id is read before the count,
            // matching the order in which encode writes each pair.
            map.put(buf.m_130277_(), buf.m_130242_());
        }
        return new UsedCountsPacket(map);
    }

    /**
     * The write calls here and the read calls in decode must stay paired one for one, or the
     * client reads ids and counts out of step.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(used.size());
        used.forEach((id, count) -> {
            buf.m_130070_(id);
            buf.m_130130_(count);
        });
    }

    /**
     * The cache update is queued as work on the receiving side, and the packet is marked handled
     * right away without waiting for that work to run.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientUsedCache.set(used));
        ctx.get().setPacketHandled(true);
    }
}

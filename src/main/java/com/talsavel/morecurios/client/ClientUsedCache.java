package com.talsavel.morecurios.client;

import com.talsavel.morecurios.slot.CurioSlotType;

import java.util.Map;

/**
 * Cache LOCAL (no cliente) dos usos mostrados no tooltip dos cristais,
 * indexado pelo id do slot.
 */
public final class ClientUsedCache {
    private static volatile Map<String, Integer> used = Map.of();

    private ClientUsedCache() {
    }

    public static void set(Map<String, Integer> map) {
        // Readers only ever see a whole immutable snapshot, because swapping the volatile
        // reference replaces it in one step.
        used = Map.copyOf(map);
    }

    public static int get(CurioSlotType type) {
        return used.getOrDefault(type.getSlotId(), 0);
    }
}

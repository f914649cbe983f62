/*
 * Stores how many extra slots a player has used for each slot type, as integers in a CompoundTag
 * nested inside the player's persistent data. The nesting runs from the persistent data through
 * "PlayerPersisted" to ROOT, and each accessor goes through root(), which creates any missing
 * level before use.
 */
package com.talsavel.morecurios.slot;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class PlayerSlotData {
    /**
     * Keys inside this tag are the slot ids from CurioSlotType, so "ring" holds the RING count.
     */
    private static final String ROOT = "felixmorecurios_extra_slots";

    private PlayerSlotData() {}

    public static int getUsed(Player player, CurioSlotType type) {
        return root(player).m_128451_(type.getSlotId());
    }

    /**
     * Negative values are stored as 0, so -3 is saved as 0.
     */
    public static void setUsed(Player player, CurioSlotType type, int value) {
        root(player).m_128405_(type.getSlotId(), Math.max(0, value));
    }

    public static void clear(Player player, CurioSlotType type) {
        root(player).m_128473_(type.getSlotId());
    }

    public static void clearAll(Player player) {
        persisted(player).m_128473_(ROOT);
    }

    /**
     * Replaces the target's ROOT tag with a value derived from the source's, and creates an empty
     * ROOT on the source if it had none.
     */
    public static void copy(Player from, Player to) {
        persisted(to).m_128365_(ROOT, root(from).m_6426_());
    }

    /**
     * If the "PlayerPersisted" entry is missing or fails the check against kind 10, a new empty
     * CompoundTag is put in its place, which discards whatever was stored there.
     */
    private static CompoundTag persisted(Player player) {
        CompoundTag forgeData = player.getPersistentData();
        if (!forgeData.m_128425_("PlayerPersisted", 10)) {
            forgeData.m_128365_("PlayerPersisted", new CompoundTag());
        }
        return forgeData.m_128469_("PlayerPersisted");
    }

    /**
     * Same create-if-missing rule as persisted(), one level deeper; after clearAll the next call
     * starts from an empty tag.
     */
    private static CompoundTag root(Player player) {
        CompoundTag persisted = persisted(player);
        if (!persisted.m_128425_(ROOT, 10)) {
            persisted.m_128365_(ROOT, new CompoundTag());
        }
        return persisted.m_128469_(ROOT);
    }
}

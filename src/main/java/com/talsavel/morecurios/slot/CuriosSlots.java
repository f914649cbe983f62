/*
 * Wraps the Curios API for the slot operations this code needs: checking whether a slot exists on
 * a player or in the registry, checking whether any items are tagged for a slot, adding slots
 * permanently, and resetting a player's curio inventory. Each player operation goes through
 * getHandler, which returns empty when the player has no Curios inventory capability, and growSlot
 * reports its outcome as a GrowResult.
 */
package com.talsavel.morecurios.slot;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.tags.ITagManager;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public final class CuriosSlots {
    /**
     * Outcomes of growSlot; only SUCCESS means the slot count actually went up.
     */
    public enum GrowResult {
        SUCCESS,
        NO_INVENTORY,
        SLOT_MISSING,
        SLOT_NOT_REGISTERED,
        NOT_ASSIGNED,
        FAILED
    }

    private CuriosSlots() {}

    /**
     * True only when the player has a handler and that handler holds at least one slot of this id.
     */
    public static boolean hasSlotType(Player player, String slotId) {
        return getHandler(player)
                .map(handler -> hasSlots(handler.getCurios().get(slotId)))
                .orElse(false);
    }

    private static boolean hasSlots(ICurioStacksHandler stacks) {
        return stacks != null && stacks.getSlots() > 0;
    }

    /**
     * Looks only at the Curios slot registry, so the answer is the same whichever value client
     * has.
     */
    public static boolean isSlotRegistered(String slotId, boolean client) {
        return CuriosApi.getSlots().containsKey(slotId);
    }

    /**
     * Returns false when no tag manager is available.
     */
    public static boolean hasItemsForSlot(String slotId) {
        ITagManager<Item> tags = ForgeRegistries.ITEMS.tags();
        if (tags == null) {
            return false;
        }

        // Looks up the item tag curios:<slotId>; for "ring" that is curios:ring.
        TagKey<Item> tag = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("curios", slotId));
        return !tags.getTag(tag).isEmpty();
    }

    /**
     * Example: with two "ring" slots and amount 1, before is 2, the checks for missing slots are
     * skipped, and SUCCESS comes back once the re-read count is 3.
     */
    public static GrowResult growSlot(ServerPlayer player, String slotId, int amount, boolean requireExistingSlot) {
        Optional<ICuriosItemHandler> optionalHandler = getHandler(player);
        if (optionalHandler.isEmpty()) {
            return GrowResult.NO_INVENTORY;
        }

        ICuriosItemHandler handler = optionalHandler.get();
        ICurioStacksHandler stacks = handler.getCurios().get(slotId);
        // A slot id that is absent from the handler counts as zero slots.
        int before = stacks == null ? 0 : stacks.getSlots();
        if (before <= 0) {
            if (requireExistingSlot) {
                return GrowResult.SLOT_MISSING;
            }
            if (!isSlotRegistered(slotId, false)) {
                return GrowResult.SLOT_NOT_REGISTERED;
            }
            // Only "curio" may be grown while the handler has no entry for it; any other
            // unassigned slot id stops here.
            if (stacks == null && !slotId.equals("curio")) {
                return GrowResult.NOT_ASSIGNED;
            }
        }

        Multimap<String, AttributeModifier> modifiers = HashMultimap.create();
        // A single ADDITION modifier named "forge" carries the whole amount.
        modifiers.put(slotId, new AttributeModifier("forge", amount, AttributeModifier.Operation.ADDITION));
        handler.addPermanentSlotModifiers(modifiers);
        // The count is re-read from the capability rather than from the stacks captured above, and
        // anything not greater than before is reported as FAILED.
        return slotCount(player, slotId) > before ? GrowResult.SUCCESS : GrowResult.FAILED;
    }

    /**
     * Returns 0 when there is no handler or no entry for the slot id.
     */
    private static int slotCount(Player player, String slotId) {
        return getHandler(player)
                .map(handler -> {
                    ICurioStacksHandler stacks = handler.getCurios().get(slotId);
                    return stacks == null ? 0 : stacks.getSlots();
                })
                .orElse(0);
    }

    /**
     * Returns whether a handler existed; reset is only called when it does.
     */
    public static boolean resetInventory(ServerPlayer player) {
        Optional<ICuriosItemHandler> handler = getHandler(player);
        handler.ifPresent(ICuriosItemHandler::reset);
        return handler.isPresent();
    }

    /**
     * Resolves the capability into an Optional, which is empty when the player has no Curios
     * inventory.
     */
    private static Optional<ICuriosItemHandler> getHandler(Player player) {
        return player.getCapability(CuriosCapability.INVENTORY).resolve();
    }
}

/*
 * Decides whether a crystal type should be offered, according to the configured availability mode.
 * The mode selects a check on the required mod only, on the Curios slot registry, or on the slot
 * registry together with a non-empty item tag for the slot.
 */
package com.talsavel.morecurios.slot;

import com.talsavel.morecurios.config.FelixMoreCuriosConfig;

public final class CrystalAvailability {
    private CrystalAvailability() {}

    /**
     * Under MOD_REGISTERED only the required mod counts; under any other mode the slot must be
     * registered first, and SLOT_REGISTERED_AND_USED additionally needs at least one item tagged
     * for that slot.
     */
    public static boolean isAvailable(CurioSlotType type, boolean client) {
        FelixMoreCuriosConfig.AvailabilityMode availabilityMode = currentAvailabilityMode();
        if (availabilityMode == FelixMoreCuriosConfig.AvailabilityMode.MOD_REGISTERED) {
            return type.isModAvailable();
        }

        // A slot that is not registered fails every mode except MOD_REGISTERED.
        if (!CuriosSlots.isSlotRegistered(type.getSlotId(), client)) {
            return false;
        }

        if (availabilityMode == FelixMoreCuriosConfig.AvailabilityMode.SLOT_REGISTERED_AND_USED) {
            return CuriosSlots.hasItemsForSlot(type.getSlotId());
        }

        return true;
    }

    /**
     * If reading the config value throws IllegalStateException, SLOT_REGISTERED is used instead.
     */
    private static FelixMoreCuriosConfig.AvailabilityMode currentAvailabilityMode() {
        try {
            return FelixMoreCuriosConfig.AVAILABILITY_MODE.get();
        } catch (IllegalStateException ignored) {
            return FelixMoreCuriosConfig.AvailabilityMode.SLOT_REGISTERED;
        }
    }
}

/*
 * Lists each Curios slot that can get a crystal, pairing its Curios slot id with the crystal item
 * name, an optional required mod id and a flag for non-standard slots. The slot id is the key used
 * in Curios lookups, item tags, saved player data and network packets, and the slot limit is
 * looked up through SlotLimits.
 */
package com.talsavel.morecurios.slot;

import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.ModList;

public enum CurioSlotType {
    /**
     * The first eleven constants have isModded false; the thirteen from SPELLBOOK onward have it
     * true.
     */
    CURIO("curio", "curio_slot_crystal", null, false),
    CHARM("charm", "charm_slot_crystal", null, false),
    HEAD("head", "head_slot_crystal", null, false),
    BACK("back", "back_slot_crystal", null, false),
    NECKLACE("necklace", "necklace_slot_crystal", null, false),
    RING("ring", "ring_slot_crystal", null, false),
    BRACELET("bracelet", "bracelet_slot_crystal", null, false),
    BELT("belt", "belt_slot_crystal", null, false),
    BODY("body", "body_slot_crystal", null, false),
    HANDS("hands", "hands_slot_crystal", null, false),
    FEET("feet", "feet_slot_crystal", null, false),
    /**
     * Every constant passes null as the required mod id, so isModAvailable returns true for each
     * of them as declared.
     */
    SPELLBOOK("spellbook", "spellbook_slot_crystal", null, true),
    /**
     * The slot id "an_focus" differs from both the constant name and the item name, and only the
     * slot id is used to look up the Curios slot.
     */
    ARS_FOCUS("an_focus", "ars_focus_slot_crystal", null, true),
    DEEP_LEARNER("deep_learner", "deep_learner_slot_crystal", null, true),
    ADV_PATTERN_ENCODER("adv_pattern_encoder", "adv_pattern_encoder_slot_crystal", null, true),
    BUNDLE("bundle", "bundle_slot_crystal", null, true),
    CRAFTING_ON_A_STICK("crafting_on_a_stick", "crafting_on_a_stick_slot_crystal", null, true),
    HEART_AMULET("heart_amulet", "heart_amulet_slot_crystal", null, true),
    PSD("psd", "psd_slot_crystal", null, true),
    RINGS("rings", "rings_slot_crystal", null, true),
    SENTIENT_ARMOUR_SOCKET("sentient_armour_socket", "sentient_armour_socket_slot_crystal", null, true),
    SHOULDERS("shoulders", "shoulders_slot_crystal", null, true),
    TALISMAN("talisman", "talisman_slot_crystal", null, true),
    WAIST("waist", "waist_slot_crystal", null, true);

    private final String slotId;
    private final String itemName;
    /**
     * When null, the type is treated as available whatever mods are loaded.
     */
    private final String requiredModId;
    private final boolean isModded;

    CurioSlotType(String slotId, String itemName, String requiredModId, boolean isModded) {
        this.slotId = slotId;
        this.itemName = itemName;
        this.requiredModId = requiredModId;
        this.isModded = isModded;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getRequiredModId() {
        return requiredModId;
    }

    /**
     * Reads the current config on each call through SlotLimits, so the result can change after the
     * config is reloaded.
     */
    public int getMaxExtraSlots() {
        return SlotLimits.getLimit(this);
    }

    /**
     * With a mod id set, the result depends on whether that mod appears in the loaded mod list.
     */
    public boolean isModAvailable() {
        return requiredModId == null || ModList.get().isLoaded(requiredModId);
    }

    public boolean isModded() {
        return isModded;
    }

    /**
     * Built from the slot id, so HEAD gives the key "slot.felixmorecurios.head".
     */
    public Component getDisplayName() {
        return Component.m_237115_("slot.felixmorecurios." + slotId);
    }
}

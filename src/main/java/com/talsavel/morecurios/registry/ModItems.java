/*
 * Registers one SlotCrystalItem per CurioSlotType under that type's item name and keeps the
 * registry handles in an enum-keyed map. get() lets other code such as the creative tab reach the
 * crystal for a given type.
 */
package com.talsavel.morecurios.registry;

import com.talsavel.morecurios.item.SlotCrystalItem;
import com.talsavel.morecurios.slot.CurioSlotType;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "felixmorecurios");

    /**
     * Filled once in the static block with an entry for every enum constant, so get() finds a
     * handle for any type.
     */
    private static final Map<CurioSlotType, RegistryObject<Item>> CRYSTALS =
            new EnumMap<>(CurioSlotType.class);

    static {
        // Each item is built lazily by the supplier with the same properties, 16 and UNCOMMON,
        // differing only in the type passed to SlotCrystalItem.
        for (CurioSlotType type : CurioSlotType.values()) {
            CRYSTALS.put(type, ITEMS.register(type.getItemName(),
                    () -> new SlotCrystalItem(type, new Item.Properties()
                            .m_41487_(16)
                            .m_41497_(Rarity.UNCOMMON))));
        }
    }

    private ModItems() {}

    /**
     * Returns the registry handle, not the item, so callers resolve it with get() when they need
     * the item.
     */
    public static RegistryObject<Item> get(CurioSlotType type) {
        return CRYSTALS.get(type);
    }
}

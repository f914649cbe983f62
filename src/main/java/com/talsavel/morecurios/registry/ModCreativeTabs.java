/*
 * Registers one creative tab whose contents come from the crystal items in ModItems. The tab's
 * entries are computed in a callback that walks CurioSlotType and adds the crystal of each type
 * whose required mod check passes.
 */
package com.talsavel.morecurios.registry;

import com.talsavel.morecurios.slot.CurioSlotType;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "felixmorecurios");

    /**
     * The builder receives a component from the "itemGroup.felixmorecurios" key, a supplier of a
     * CURIO crystal stack, and the callback that fills the tab.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.felixmorecurios"))
                    .m_257737_(() -> new ItemStack(ModItems.get(CurioSlotType.CURIO).get()))
                    .m_257501_((parameters, output) -> {
                        // Entries follow the declaration order of CurioSlotType, so reordering the
                        // constants reorders the tab.
                        for (CurioSlotType type : CurioSlotType.values()) {
                            if (type.isModAvailable()) {
                                output.m_246326_(ModItems.get(type).get());
                            }
                        }
                    })
                    .m_257652_());

    private ModCreativeTabs() {}
}

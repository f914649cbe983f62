/*
 * Entry point of the mod: its constructor attaches the item and creative-tab registers to the mod
 * event bus, registers the COMMON config spec and calls ModNetwork.register.
 */
package com.talsavel.morecurios;

import com.talsavel.morecurios.config.FelixMoreCuriosConfig;
import com.talsavel.morecurios.network.ModNetwork;
import com.talsavel.morecurios.registry.ModCreativeTabs;
import com.talsavel.morecurios.registry.ModItems;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("felixmorecurios")
public class FelixMoreCurios {

    public FelixMoreCurios() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The registers are attached during construction, before the bus fires registration
        // events.
        ModItems.ITEMS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, FelixMoreCuriosConfig.SPEC);
        ModNetwork.register();
    }
}

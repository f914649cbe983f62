// Stand-in for Minecraft's registry keys: here each key is the registry itself.
package net.minecraft.core.registries;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class Registries {
    public static final ForgeRegistries.Registry<Item> f_256913_ = ForgeRegistries.ITEMS;
    public static final ForgeRegistries.Registry<CreativeModeTab> f_279569_ = new ForgeRegistries.Registry<>();

    private Registries() {}
}

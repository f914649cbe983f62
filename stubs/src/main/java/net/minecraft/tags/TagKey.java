// Stand-in for Minecraft's tag key: a registry and a tag id.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public record TagKey<T>(ForgeRegistries.Registry<T> registry, ResourceLocation location) {
    public static <T> TagKey<T> m_203882_(ForgeRegistries.Registry<T> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }
}

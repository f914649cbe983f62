// Stand-in for Forge's tag manager: the entries of each tag of a registry.
package net.minecraftforge.registries.tags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ITagManager<V> {
    public final Map<ResourceLocation, List<V>> tags = new HashMap<>();

    public List<V> getTag(TagKey<V> key) {
        return tags.getOrDefault(key.location(), List.of());
    }
}

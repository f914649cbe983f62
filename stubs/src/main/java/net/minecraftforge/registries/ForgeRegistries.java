// Stand-in for Forge's registries: a registry maps ids to entries and keeps its tags.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.tags.ITagManager;

public final class ForgeRegistries {
    public static final Registry<Item> ITEMS = new Registry<>();

    private ForgeRegistries() {}

    public static class Registry<V> {
        public final Map<String, V> entries = new LinkedHashMap<>();
        private final ITagManager<V> tags = new ITagManager<>();

        public ITagManager<V> tags() {
            return tags;
        }
    }
}

// Stand-in for Minecraft's compound NBT tag: named ints and nested compounds.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private static final int COMPOUND = 10;

    private final Map<String, Object> tags = new HashMap<>();

    public int m_128451_(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public void m_128365_(String key, CompoundTag tag) {
        tags.put(key, tag);
    }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof CompoundTag tag ? tag.m_6426_() : value));
        return copy;
    }

    public boolean m_128425_(String key, int type) {
        Object value = tags.get(key);
        // Every type id but 10 is tested as an int here; Minecraft compares the value's exact tag
        // id.
        return type == COMPOUND ? value instanceof CompoundTag : value instanceof Integer;
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}

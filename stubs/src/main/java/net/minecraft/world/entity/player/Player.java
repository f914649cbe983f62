// Stand-in for Minecraft's player, with Forge's persistent data and capabilities and the messages shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class Player {
    public final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    public final Map<Capability<?>, Object> capabilities = new HashMap<>();
    public final List<Message> messages = new ArrayList<>();
    private final Map<Object, Integer> stats = new HashMap<>();
    private final String name;
    private final CompoundTag persistentData = new CompoundTag();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /**
     * These are never assigned in this stub, so the position always reads as 0, 0, 0.
     */
    private double x;
    private double y;
    private double z;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        // An empty hand gives null here, unlike Minecraft, which returns ItemStack.EMPTY.
        return hands.get(hand);
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(new Message(message, actionBar));
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public void m_36246_(Object stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return new LazyOptional<>((T) capabilities.get(capability));
    }

    public record Message(Component text, boolean actionBar) {}

    public static class Abilities {
        public boolean f_35937_;
    }

    public static class ItemCooldowns {
        private final Map<Item, Integer> ticks = new HashMap<>();

        /**
         * This only stores the length; unlike Minecraft, nothing counts it down, so the cooldown
         * never ends.
         */
        public void m_41524_(Item item, int ticks) {
            this.ticks.put(item, ticks);
        }
    }
}

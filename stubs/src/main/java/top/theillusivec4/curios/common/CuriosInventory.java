// Stand-in for the Curios mod itself: an entity's Curios inventory, and its "curios reset" command.
package top.theillusivec4.curios.common;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class CuriosInventory implements ICuriosItemHandler {
    private final Map<String, Stacks> curios = new LinkedHashMap<>();

    /** Holds each of the given slots that is registered, at its base size. */
    public CuriosInventory(Collection<String> slots) {
        slots.stream().filter(CuriosApi.getSlots()::containsKey)
                .forEach(id -> curios.put(id, new Stacks(CuriosApi.getSlots().get(id))));
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() {
        return Collections.unmodifiableMap(curios);
    }

    @Override
    public void addPermanentSlotModifiers(Multimap<String, AttributeModifier> modifiers) {
        modifiers.forEach((id, modifier) -> {
            Integer base = CuriosApi.getSlots().get(id);
            if (base != null) {
                // Adds each amount whatever the modifier's operation, which real Curios takes into
                // account.
                curios.computeIfAbsent(id, key -> new Stacks(base)).extra += modifier.amount();
            }
        });
    }

    @Override
    public void reset() {
        curios.values().forEach(stacks -> stacks.extra = 0);
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("curios")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("reset")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .executes(ctx -> {
                                    var targets = EntityArgument.m_91477_(ctx, "targets");
                                    targets.forEach(target -> target.getCapability(CuriosCapability.INVENTORY)
                                            .resolve().ifPresent(ICuriosItemHandler::reset));
                                    return targets.size();
                                }))));
    }

    /**
     * Only a slot count with no items, unlike a real Curios stacks handler.
     */
    private static final class Stacks implements ICurioStacksHandler {
        private final int base;
        private double extra;

        Stacks(int base) {
            this.base = base;
        }

        @Override
        public int getSlots() {
            return (int) Math.max(0, base + extra);
        }
    }
}

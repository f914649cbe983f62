/*
 * An item tied to one CurioSlotType that, when used on the server, tries to grow the player's
 * Curios slot of that type by one and counts the use. The checks run in order: availability, then
 * the configured maximum, then the player's used count, then CuriosSlots.growSlot with
 * REQUIRE_EXISTING_SLOT. Only SUCCESS updates PlayerSlotData, syncs through ModNetwork and shrinks
 * the stack. Every failure sends a red message under message.felixmorecurios.<key> and consumes
 * nothing. The tooltip reads the used count from ClientUsedCache, not from PlayerSlotData.
 */
package com.talsavel.morecurios.item;

import com.talsavel.morecurios.client.ClientUsedCache;
import com.talsavel.morecurios.config.FelixMoreCuriosConfig;
import com.talsavel.morecurios.network.ModNetwork;
import com.talsavel.morecurios.slot.CrystalAvailability;
import com.talsavel.morecurios.slot.CurioSlotType;
import com.talsavel.morecurios.slot.CuriosSlots;
import com.talsavel.morecurios.slot.PlayerSlotData;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class SlotCrystalItem extends Item {

    /**
     * Fixed at construction; the limit, slot id and display name all come from it.
     */
    private final CurioSlotType type;

    public SlotCrystalItem(
            CurioSlotType type,
            Properties properties
    ) {
        super(properties);
        this.type = type;
    }

    public CurioSlotType getSlotType() {
        return type;
    }

    /**
     * Runs on both sides, but only the branch guarded by the side check and the ServerPlayer
     * pattern reads or writes slot data, so the client never decides whether a use succeeds.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(
            Level level,
            Player player,
            InteractionHand hand
    ) {

        ItemStack stack = player.m_21120_(hand);

        /* SERVER SIDE COMPLETO */

        if (!level.m_5776_()
                && player instanceof ServerPlayer serverPlayer) {

            Component slotName = type.getDisplayName();

            /* indisponível: nada é consumido */

            if (!CrystalAvailability.isAvailable(type, false)) {
                return fail(serverPlayer, stack, "crystal_unavailable", slotName);
            }

            int max = type.getMaxExtraSlots();
            int used = PlayerSlotData.getUsed(serverPlayer, type);

            // Checked before the used count, so a crystal limited to 0 reports crystal_disabled
            // and not limit_reached, even though 0 >= 0.
            if (max <= 0) {
                return fail(serverPlayer, stack, "crystal_disabled", slotName);
            }

            // Example: with max 2 and used 2, limit_reached is sent with max as an extra argument.
            // A limit lowered below a stored counter also lands here, and the counter is left
            // unchanged.
            if (used >= max) {
                return fail(serverPlayer, stack, "limit_reached", slotName, max);
            }

            boolean requireExisting =
                    FelixMoreCuriosConfig.REQUIRE_EXISTING_SLOT.get();

            CuriosSlots.GrowResult result =
                    CuriosSlots.growSlot(
                            serverPlayer,
                            type.getSlotId(),
                            1,
                            requireExisting
                    );

            // SLOT_NOT_REGISTERED reuses the crystal_unavailable key, and any other result falls
            // to default with slot_unavailable.
            switch (result) {
                case SUCCESS -> {
                    // Derived from the count read before growSlot. For example, used 1 gives 2,
                    // and the message then shows 2 of max.
                    int newUsed = used + 1;

                    PlayerSlotData.setUsed(
                            serverPlayer,
                            type,
                            newUsed
                    );

                    // Sent after setUsed so the synced data already holds the new count.
                    ModNetwork.sync(serverPlayer);

                    // The stack shrinks only here, after the slot grew and the counter was saved,
                    // so every failure path leaves the item count unchanged.
                    if (!serverPlayer.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }

                    serverPlayer.m_36246_(Stats.f_12982_.m_12902_(this));
                    serverPlayer.m_36335_().m_41524_(this, 10);

                    level.m_6263_(
                            null,
                            serverPlayer.m_20185_(),
                            serverPlayer.m_20186_(),
                            serverPlayer.m_20189_(),
                            SoundEvents.f_12275_,
                            SoundSource.PLAYERS,
                            0.7F,
                            1.4F
                    );

                    // The cast relies on this branch running only on the server side, as the side
                    // check above requires.
                    ServerLevel serverLevel = (ServerLevel) level;

                    serverLevel.m_8767_(
                            ParticleTypes.f_123809_,
                            serverPlayer.m_20185_(),
                            serverPlayer.m_20186_() + 1.0D,
                            serverPlayer.m_20189_(),
                            40,
                            0.5D,
                            0.7D,
                            0.5D,
                            0.5D
                    );

                    serverPlayer.m_5661_(
                            Component.m_237110_(
                                    "message.felixmorecurios.slot_unlocked",
                                    slotName,
                                    newUsed,
                                    max
                            ).m_130940_(ChatFormatting.GREEN),
                            true
                    );

                    return InteractionResultHolder.m_19090_(stack);
                }

                case SLOT_MISSING -> {
                    return fail(
                            serverPlayer,
                            stack,
                            "slot_missing",
                            slotName
                    );
                }

                case SLOT_NOT_REGISTERED -> {
                    return fail(
                            serverPlayer,
                            stack,
                            "crystal_unavailable",
                            slotName
                    );
                }

                case NOT_ASSIGNED -> {
                    return fail(
                            serverPlayer,
                            stack,
                            "slot_not_assigned",
                            slotName
                    );
                }

                default -> {
                    return fail(
                            serverPlayer,
                            stack,
                            "slot_unavailable",
                            slotName
                    );
                }
            }
        }

        /* CLIENT SIDE */

        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Sends the red translated message built from the key and its arguments, then returns a holder
     * for the same stack without changing it.
     */
    private static InteractionResultHolder<ItemStack> fail(
            ServerPlayer player,
            ItemStack stack,
            String key,
            Object... args
    ) {
        player.m_5661_(
                Component.m_237110_(
                        "message.felixmorecurios." + key,
                        args
                ).m_130940_(ChatFormatting.RED),
                false
        );

        return InteractionResultHolder.m_19100_(stack);
    }

    /**
     * Always shows the use line. The unavailable and disabled lines each return early, so the
     * limit and used lines appear only for an available crystal with max above 0.
     */
    @Override
    public void m_7373_(
            ItemStack stack,
            Level level,
            List<Component> tooltip,
            TooltipFlag flag
    ) {
        tooltip.add(Component.m_237110_(
                "tooltip.felixmorecurios.use",
                type.getDisplayName()
        ).m_130940_(ChatFormatting.GRAY));

        // Read before the availability check but used only after it passes.
        int max = type.getMaxExtraSlots();

        if (!CrystalAvailability.isAvailable(type, true)) {
            tooltip.add(Component.m_237115_(
                    "tooltip.felixmorecurios.unavailable"
            ).m_130940_(ChatFormatting.RED));
            return;
        }

        if (max <= 0) {
            tooltip.add(Component.m_237115_(
                    "tooltip.felixmorecurios.disabled"
            ).m_130940_(ChatFormatting.RED));
            return;
        }

        tooltip.add(Component.m_237110_(
                "tooltip.felixmorecurios.limit",
                max
        ).m_130940_(ChatFormatting.DARK_AQUA));

        /* usos do jogador local, do cache do cliente */

        tooltip.add(Component.m_237110_(
                "tooltip.felixmorecurios.used",
                ClientUsedCache.get(type),
                max
        ).m_130940_(
                ClientUsedCache.get(type) >= max
                        ? ChatFormatting.RED
                        : ChatFormatting.AQUA
        ));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}

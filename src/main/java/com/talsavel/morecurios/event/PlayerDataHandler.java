package com.talsavel.morecurios.event;

import com.talsavel.morecurios.network.ModNetwork;
import com.talsavel.morecurios.slot.PlayerSlotData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "felixmorecurios")
public final class PlayerDataHandler {

    private PlayerDataHandler() {
    }

    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The client cache starts empty, so the tooltip needs the saved counters sent on login.
        if (event.getEntity() instanceof ServerPlayer player) {
            ModNetwork.sync(player);
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // The player made on respawn starts with empty persistent data.
        PlayerSlotData.copy(event.getOriginal(), event.getEntity());
    }
}

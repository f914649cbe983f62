/*
 * Keeps MoreCurios usage counters in step with player slot resets through two server paths.
 * onCommand sees each executed command. When RESET_BEHAVIOR is RESTORE_COUNTERS and a fully parsed
 * command reads "curios reset ...", it clears counters for every player picked by an
 * entity-selector argument. onRegisterCommands adds /morecurios with the subcommands reset and
 * resetcounters, both handled by run, which differ only in whether the Curios inventory is reset
 * too. On every path, clearing a player's data is followed by ModNetwork.sync for that same
 * player.
 */
package com.talsavel.morecurios.event;

import com.talsavel.morecurios.config.FelixMoreCuriosConfig;
import com.talsavel.morecurios.network.ModNetwork;
import com.talsavel.morecurios.slot.CuriosSlots;
import com.talsavel.morecurios.slot.PlayerSlotData;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "felixmorecurios")
public final class CuriosResetHandler {

    /*
     * Reconhece "curios reset ..." (com ou sem "/"), sem reagir a leituras
     * como "curios reset-counters". Os jogadores alvo vêm do parse já feito.
     */
    private static final Pattern CURIOS_RESET = Pattern.compile("^/?curios\\s+reset(\\s.*)?$", Pattern.CASE_INSENSITIVE);

    private CuriosResetHandler() {
    }

    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        // Checked first, so with KEEP_COUNTERS no parsing or matching work is done.
        if (FelixMoreCuriosConfig.RESET_BEHAVIOR.get()
                != FelixMoreCuriosConfig.ResetBehavior.RESTORE_COUNTERS) {
            return;
        }

        ParseResults<CommandSourceStack> parse = event.getParseResults();

        // Skips commands that had parse errors or still have unread input, so only commands that
        // parsed completely can clear counters.
        if (!parse.getExceptions().isEmpty() || parse.getReader().canRead()) {
            return;
        }

        // Matches the whole input string, trimmed; the reader position is not used here.
        if (!CURIOS_RESET.matcher(parse.getReader().getString().trim()).matches()) {
            return;
        }

        // The arguments of the final command node live on the last child context, so reading the
        // root context could miss the selector.
        CommandContextBuilder<CommandSourceStack> ctx = parse.getContext().getLastChild();

        // Any argument whose parsed result is an EntitySelector counts, whatever its name; other
        // arguments are skipped.
        for (ParsedArgument<CommandSourceStack, ?> arg : ctx.getArguments().values()) {
            if (!(arg.getResult() instanceof EntitySelector selector)) {
                continue;
            }

            // A selector that fails to resolve throws CommandSyntaxException; it is swallowed so
            // that the other selector arguments are still processed.
            try {
                for (ServerPlayer target : selector.m_121166_(ctx.getSource())) {
                    PlayerSlotData.clearAll(target);
                    ModNetwork.sync(target);
                }
            } catch (CommandSyntaxException ignored) {
            }
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Both subcommands take a "players" entity argument, and the requires check on the root
        // applies to both of them.
        event.getDispatcher().register(
                Commands.m_82127_("morecurios")
                        .requires(source -> source.m_6761_(2))

                        .then(Commands.m_82127_("reset")
                                        .then(
                                        Commands.m_82129_(
                                                        "players",
                                                        EntityArgument.m_91470_()
                                                )
                                                .executes(ctx -> run(ctx, true))
                                )
                        )

                        .then(Commands.m_82127_("resetcounters")
                                .then(
                                        Commands.m_82129_(
                                                        "players",
                                                        EntityArgument.m_91470_()
                                                )
                                                .executes(ctx -> run(ctx, false))
                                )
                        )
        );
    }

    /**
     * resetSlots is true for "reset" and false for "resetcounters". Each player is first
     * optionally reset in Curios, then has counters cleared, then is synced, so the client gets
     * the counts after clearing. The return value is the number of players, e.g. 3 for three
     * targets.
     */
    private static int run(
            CommandContext<CommandSourceStack> ctx,
            boolean resetSlots
    ) throws CommandSyntaxException {

        Collection<ServerPlayer> players =
                EntityArgument.m_91477_(ctx, "players");

        for (ServerPlayer player : players) {

            if (resetSlots) {
                CuriosSlots.resetInventory(player);
            }

            PlayerSlotData.clearAll(player);

            ModNetwork.sync(player);
        }

        // Copied into a local before the lambda so the feedback message can capture it.
        int count = players.size();

        ctx.getSource().m_288197_(() ->
                        Component.m_237110_(
                                resetSlots
                                        ? "commands.felixmorecurios.reset"
                                        : "commands.felixmorecurios.reset_counters",
                                count
                        ),
                true
        );

        return count;
    }
}

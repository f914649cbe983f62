/*
 * Builds one Forge config spec in a static initializer, with sections unlocking, limits (holding a
 * nested per_slot section), reset and availability, each push matched by a pop before SPEC is
 * built. Per-slot limits are strings, one per CurioSlotType constant, and isValidLimitValue
 * restricts them to the keywords default, global or auto, or to a non-negative integer. The enums
 * give the choices for limit mode, reset reaction and availability criterion. Other code reads the
 * public values at runtime: the reset handler reads RESET_BEHAVIOR and the crystal item reads
 * REQUIRE_EXISTING_SLOT.
 */
package com.talsavel.morecurios.config;

import com.talsavel.morecurios.slot.CurioSlotType;
import com.talsavel.morecurios.slot.SlotLimits;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public class FelixMoreCuriosConfig {

    /**
     * Read by CuriosResetHandler.onCommand, which clears counters after a "curios reset" command
     * only when the value is RESTORE_COUNTERS; KEEP_COUNTERS makes it return at once.
     */
    public enum ResetBehavior {
        KEEP_COUNTERS,
        RESTORE_COUNTERS
    }

    /** Como o limite dos cristais é decidido. */
    public enum LimitMode {
        /** Limites definidos pelo autor; slots sem balanceamento usam o default (2). */
        BALANCED,
        /** Limites definidos pelo autor; slots sem balanceamento usam o valor de {@code global}. */
        BALANCED_GLOBAL,
        /** Todos os cristais usam o valor de {@code global}, ignorando o balanceamento. */
        ALL_GLOBAL,
        /** Todos os cristais usam 2, ignorando balanceamento e {@code global}. */
        ALL_DEFAULT
    }

    /** Critério de disponibilidade dos cristais. */
    public enum AvailabilityMode {
        /** Só exige o mod associado (se houver). */
        MOD_REGISTERED,
        /** O tipo de slot precisa existir no registro do Curios. */
        SLOT_REGISTERED,
        /** Além do registro, algum item precisa estar na tag {@code curios:<slot>}. */
        SLOT_REGISTERED_AND_USED
    }

    /** Palavra-chave "default": limite fixo de 2. */
    public static final String DEFAULT = "default";

    /** Palavra-chave "global": segue GLOBAL_LIMIT. */
    public static final String GLOBAL = "global";

    /** Palavra-chave "auto": segue o modo de {@code [limits] mode}. */
    public static final String AUTO = "auto";

    /**
     * Validator for every per_slot entry. Non-String values fail, the text is trimmed, and the
     * keyword checks ignore case; anything else must parse as an int. For example, " Global " and
     * "5" pass, while "-1", "2.5" and a number past the int range fail, the last because parseInt
     * throws.
     */
    private static boolean isValidLimitValue(Object value) {
        if (!(value instanceof String text)) {
            return false;
        }

        text = text.trim();

        if (isDefaultKeyword(text) || isGlobalKeyword(text) || isAutoKeyword(text)) {
            return true;
        }

        try {
            return Integer.parseInt(text) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Compares with equalsIgnoreCase but does not trim, so callers pass text that is already
     * trimmed, as isValidLimitValue does; a null argument throws NullPointerException.
     */
    public static boolean isDefaultKeyword(String value) {
        return value.equalsIgnoreCase(DEFAULT);
    }

    public static boolean isGlobalKeyword(String value) {
        return value.equalsIgnoreCase(GLOBAL);
    }

    public static boolean isAutoKeyword(String value) {
        return value.equalsIgnoreCase(AUTO);
    }

    /**
     * The static block below defines every value on this shared builder, and SPEC is assigned only
     * at the end of that block.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    /*
     * Regra de desbloqueio: se o jogador precisa já ter pelo menos 1 slot
     * do tipo para usar o cristal.
     */
    public static final ForgeConfigSpec.BooleanValue REQUIRE_EXISTING_SLOT;

    /*
     * Limite de usos por cristal. "mode" decide o limite de cada tipo quando o
     * valor em "per_slot" é AUTO; um número fixo ali sempre vence (0 desativa).
     */
    public static final ForgeConfigSpec.EnumValue<LimitMode> LIMIT_MODE;
    /**
     * Stored as an int that defineInRange keeps within 0 to 70, with
     * SlotLimits.DEFAULT_GLOBAL_LIMIT as the initial value.
     */
    public static final ForgeConfigSpec.IntValue GLOBAL_LIMIT;
    /**
     * Filled in the static block with one entry for each CurioSlotType constant, so every type has
     * an entry once the class is initialized; EnumMap iterates in declaration order.
     */
    public static final Map<CurioSlotType, ForgeConfigSpec.ConfigValue<String>> SLOT_LIMITS =
            new EnumMap<>(CurioSlotType.class);
    public static final ForgeConfigSpec.EnumValue<ResetBehavior> RESET_BEHAVIOR;
    public static final ForgeConfigSpec.EnumValue<AvailabilityMode> AVAILABILITY_MODE;

    static {
        // Each push opens a nested section, and the matching pop must come before the next
        // top-level section, or later keys end up nested under the wrong path.
        BUILDER.comment("Regras para desbloquear slots usando os cristais.")
                .push("unlocking");

        REQUIRE_EXISTING_SLOT = BUILDER
                .comment("TRUE: o jogador só pode usar o cristal se JÁ tiver pelo menos 1 slot desse tipo.",
                        "FALSE: o cristal também funciona com 0 slots do tipo, desde que o slot esteja na lista",
                        "do jogador. O mod já adiciona à lista do jogador os slots padrão do Curios (curio, charm,",
                        "head, back, necklace, ring, bracelet, belt, body, hands) com tamanho 0 inicial, via",
                        "datapack. Slots de OUTROS mods precisam ser atribuídos ao jogador por esses mods.",
                        "Em ambos os casos o cristal só é consumido quando o uso tem sucesso.")
                .define("require_existing_slot", false);

        BUILDER.pop();

        BUILDER.comment("Quantas vezes cada jogador pode usar cada cristal (modo, variável global e limites por slot).")
                .push("limits");

        // Defaults to BALANCED, so a new config applies the author's balancing, with 2 for slot
        // types that have no balancing.
        LIMIT_MODE = BUILDER
                .comment("Como o limite de cada cristal é decidido quando o valor do slot em [limits.per_slot] é \"auto\":",
                        "BALANCED        = limites balanceados pelo autor; slots sem balanceamento usam o default (2).",
                        "BALANCED_GLOBAL = limites balanceados pelo autor; slots sem balanceamento usam o valor de 'global'.",
                        "ALL_GLOBAL      = todos os cristais usam o valor de 'global' (ignora o balanceamento do autor).",
                        "ALL_DEFAULT     = todos os cristais usam 2 (ignora o balanceamento e o valor de 'global').",
                        "Um valor escrito em [limits.per_slot] (número, \"default\" ou \"global\") sempre vence este modo.")
                .defineEnum("mode", LimitMode.BALANCED);

        GLOBAL_LIMIT = BUILDER
                .comment("Variável global: limite de usos de cristal por jogador. É usada quando:",
                        "- mode = ALL_GLOBAL (todos os cristais);",
                        "- mode = BALANCED_GLOBAL (cristais sem balanceamento do autor);",
                        "- um slot em [limits.per_slot] está como \"global\".",
                        "0 = cristal desativado para uso.")
                .defineInRange("global", SlotLimits.DEFAULT_GLOBAL_LIMIT, 0, 70);

        // This comment has no push after it, so it documents the per_slot section opened on the
        // next line.
        BUILDER.comment("Limite individual por tipo de slot. Valores aceitos:",
                        "um número >= 0 = esse limite exato; vence tudo. 0 desativa o cristal daquele slot.",
                        "\"default\"      = 2, fixo, independente do modo.",
                        "\"global\"       = o valor da variável 'global' acima.",
                        "\"auto\"         = segue o 'mode' acima (valor inicial).",
                        "Reduzir um limite NÃO remove slots já desbloqueados nem apaga o contador do jogador;",
                        "apenas impede novos usos enquanto contador >= limite.");

        // per_slot sits inside limits, so two pops follow the loop: the first closes per_slot and
        // the second closes limits.
        BUILDER.push("per_slot");
        for (CurioSlotType type : CurioSlotType.values()) {
            // The config key is the slot id and the initial value is AUTO; the validator runs on
            // every value that is loaded.
            SLOT_LIMITS.put(type,
                    BUILDER.comment("Limite do cristal do slot '" + type.getSlotId() + "': número >= 0 (0 desativa),",
                                    "\"default\" (2), \"global\" (variável global) ou \"auto\" (segue o 'mode').")
                            .define(type.getSlotId(), AUTO, FelixMoreCuriosConfig::isValidLimitValue));
        }
        BUILDER.pop();


        BUILDER.pop();

        BUILDER.comment("O que acontece com os contadores de uso dos cristais quando os slots do Curios são resetados.")
                .push("reset");
        // Defaults to RESTORE_COUNTERS, so unless the config is changed, a Curios reset also makes
        // the crystals usable again.
        RESET_BEHAVIOR = BUILDER
                .comment("Reação ao comando '/curios reset <jogador>':",
                        "KEEP_COUNTERS    = os slots extras são removidos, mas os usos dos cristais continuam registrados.",
                        "RESTORE_COUNTERS = os contadores do MoreCurios também são zerados (cristais utilizáveis de novo).",
                        "O comando '/morecurios reset' sempre faz as duas coisas.")
                .defineEnum("behavior", ResetBehavior.RESTORE_COUNTERS);

        BUILDER.pop();

        BUILDER.comment("Quando os cristais ficam disponíveis para uso e na aba criativa.")
                .push("availability");
        // The key is written with a space inside it, exactly as shown, so the config file must use
        // that same key.
        AVAILABILITY_MODE = BUILDER
                .comment("Quando um cristal está disponível (uso e aba criativa):",
                        "MOD_REGISTERED           = apenas exige o mod associado, se houver.",
                        "SLOT_REGISTERED          = o tipo de slot precisa existir no Curios.",
                        "SLOT_REGISTERED_AND_USED = além disso, algum item precisa estar na tag curios:<slot>.",
                        "Obs.: itens que usam o slot só via capability (sem tag) não são detectados no último modo.")
                .defineEnum("availability mode", AvailabilityMode.MOD_REGISTERED);
        BUILDER.pop();

        // Built after the last pop, so the spec holds every section and value defined above.
        SPEC = BUILDER.build();
    }
}

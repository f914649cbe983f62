/*
 * Works out how many extra slots each CurioSlotType may receive. A per-type config string is read
 * first and may be a keyword or a number; otherwise the configured limit mode chooses between the
 * default of 2, the global limit, and built-in per-type values. Every config read that throws
 * IllegalStateException falls back to a fixed value, so limits can be computed before the config
 * loads.
 */
package com.talsavel.morecurios.slot;

import com.talsavel.morecurios.config.FelixMoreCuriosConfig;

import java.util.EnumMap;
import java.util.Map;

public final class SlotLimits {
    public static final int DEFAULT_LIMIT = 2;
    public static final int DEFAULT_GLOBAL_LIMIT = DEFAULT_LIMIT;

    /**
     * Only the BALANCED and BALANCED_GLOBAL modes use these overrides, and a value of 0 allows no
     * extra slots for that type.
     */
    private static final Map<CurioSlotType, Integer> BUILT_IN_LIMITS = new EnumMap<>(CurioSlotType.class);

    static {
        BUILT_IN_LIMITS.put(CurioSlotType.NECKLACE, 3);
        BUILT_IN_LIMITS.put(CurioSlotType.HANDS, 1);
        BUILT_IN_LIMITS.put(CurioSlotType.BELT, 1);
        BUILT_IN_LIMITS.put(CurioSlotType.CHARM, 3);
        BUILT_IN_LIMITS.put(CurioSlotType.DEEP_LEARNER, 1);
        BUILT_IN_LIMITS.put(CurioSlotType.ADV_PATTERN_ENCODER, 0);
        BUILT_IN_LIMITS.put(CurioSlotType.HEART_AMULET, 0);
        BUILT_IN_LIMITS.put(CurioSlotType.PSD, 1);
    }

    private SlotLimits() {}

    /**
     * Negative config values become 0; if the value cannot be read, 2 is used.
     */
    public static int getGlobalLimit() {
        try {
            return Math.max(0, FelixMoreCuriosConfig.GLOBAL_LIMIT.get());
        } catch (IllegalStateException ignored) {
            return DEFAULT_GLOBAL_LIMIT;
        }
    }

    public static FelixMoreCuriosConfig.LimitMode getMode() {
        try {
            return FelixMoreCuriosConfig.LIMIT_MODE.get();
        } catch (IllegalStateException ignored) {
            return FelixMoreCuriosConfig.LimitMode.BALANCED;
        }
    }

    /**
     * Under BALANCED, NECKLACE gives 3, ADV_PATTERN_ENCODER gives 0 and RING, which has no entry,
     * gives 2; under BALANCED_GLOBAL, RING gives the global limit instead.
     */
    public static int getModeLimit(CurioSlotType type) {
        Integer builtIn = BUILT_IN_LIMITS.get(type);
        return switch (getMode()) {
            case ALL_DEFAULT -> DEFAULT_LIMIT;
            case ALL_GLOBAL -> getGlobalLimit();
            case BALANCED_GLOBAL -> builtIn == null ? getGlobalLimit() : Math.max(0, builtIn);
            case BALANCED -> builtIn == null ? DEFAULT_LIMIT : Math.max(0, builtIn);
        };
    }

    /**
     * The raw string is trimmed first, so " 5 " yields 5.
     */
    public static int getLimit(CurioSlotType type) {
        String raw;
        try {
            raw = FelixMoreCuriosConfig.SLOT_LIMITS.get(type).get().trim();
        } catch (IllegalStateException ignored) {
            return getModeLimit(type);
        }

        // Keywords are tested in the order default, global, auto, before any attempt to read a
        // number.
        if (FelixMoreCuriosConfig.isDefaultKeyword(raw)) {
            return DEFAULT_LIMIT;
        }
        if (FelixMoreCuriosConfig.isGlobalKeyword(raw)) {
            return getGlobalLimit();
        }
        if (FelixMoreCuriosConfig.isAutoKeyword(raw)) {
            return getModeLimit(type);
        }

        // "-1" yields 0, while text such as "abc" falls back to the mode limit.
        try {
            return Math.max(0, Integer.parseInt(raw));
        } catch (NumberFormatException ignored) {
            return getModeLimit(type);
        }
    }
}

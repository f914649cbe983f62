// Stand-in for Minecraft's statistics: a stat is its type and the thing it counts.
package net.minecraft.stats;

import java.util.Map;

public final class Stats {
    public static final Type f_12982_ = new Type("used");

    private Stats() {}

    public record Type(String name) {
        public Map.Entry<String, Object> m_12902_(Object value) {
            return Map.entry(name, value);
        }
    }
}

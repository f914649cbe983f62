// Stand-in for the Curios API: the registered slot ids with their base sizes, filled by the host.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CuriosApi {
    private static final Map<String, Integer> SLOTS = new LinkedHashMap<>();

    private CuriosApi() {}

    public static Map<String, Integer> getSlots() {
        return SLOTS;
    }
}

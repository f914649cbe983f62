// Stand-in for the Curios capabilities.
package top.theillusivec4.curios.api;

import net.minecraftforge.common.capabilities.Capability;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosCapability {
    /**
     * A plain key, not one from Forge's capability manager.
     */
    public static final Capability<ICuriosItemHandler> INVENTORY = new Capability<>();

    private CuriosCapability() {}
}

// Stand-in for Minecraft's server level: there is no renderer, so particles are only counted.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    public int m_8767_(Object particle, double x, double y, double z, int count, double dx, double dy, double dz,
                       double speed) {
        return count;
    }
}

// Stand-in for Minecraft's level: only which side it is on; there are no speakers for sounds.
package net.minecraft.world.level;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class Level {
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public void m_6263_(Player player, double x, double y, double z, Object sound, SoundSource source,
                        float volume, float pitch) {
    }
}

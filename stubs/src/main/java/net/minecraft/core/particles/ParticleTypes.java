// Stand-in for Minecraft's particle types: there is no renderer, so a particle is a plain value.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final Object f_123809_ = new Object();

    private ParticleTypes() {}
}

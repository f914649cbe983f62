// Stand-in for Minecraft's sound events: there are no speakers, so a sound is a plain value.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final Object f_12275_ = new Object();

    private SoundEvents() {}
}

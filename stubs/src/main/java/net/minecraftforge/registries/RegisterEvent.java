// Stand-in for Forge's registry event, posted on each mod bus.
package net.minecraftforge.registries;

public class RegisterEvent {
}

// Stand-in for Forge's capability: a key for something an entity carries.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}

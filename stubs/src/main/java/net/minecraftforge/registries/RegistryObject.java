// Stand-in for Forge's registry object: the entry once the registry event has created it.
package net.minecraftforge.registries;

import java.util.Objects;

public class RegistryObject<T> {
    final String id;
    Object value;

    RegistryObject(String id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) Objects.requireNonNull(value, "Registry object not present: " + id);
    }
}

// Stand-in for Forge's lazy optional: a capability that may be absent.
package net.minecraftforge.common.util;

import java.util.Optional;

public class LazyOptional<T> {
    private final T value;

    public LazyOptional(T value) {
        this.value = value;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(value);
    }
}

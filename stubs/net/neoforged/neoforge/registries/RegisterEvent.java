// Stand-in for NeoForge's RegisterEvent: fired on the mod bus once for each registry to fill.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;
import net.minecraft.core.Registry;

public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public Registry<?> getRegistry() {
        return registry;
    }
}

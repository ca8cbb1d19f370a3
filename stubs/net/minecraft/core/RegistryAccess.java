// Stand-in for Minecraft's RegistryAccess: the registries of a world or of the game itself.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    static RegistryAccess fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new RegistryAccess() {
        };
    }
}

// Stand-in for Minecraft's HolderLookup: the registries that encoding and decoding stacks may use.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}

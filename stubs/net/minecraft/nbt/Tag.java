// Stand-in for Minecraft's NBT Tag: a value in a saved tree, with its NBT type id.
package net.minecraft.nbt;

public interface Tag {
    byte getId();

    Tag copy();
}

// Stand-in for Minecraft's NbtAccounter: the size budget of a read; unlimited here.
package net.minecraft.nbt;

public class NbtAccounter {
    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter();
    }
}

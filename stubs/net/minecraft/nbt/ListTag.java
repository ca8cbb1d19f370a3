// Stand-in for Minecraft's ListTag: an ordered list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    final List<Tag> elements = new ArrayList<>();

    @Override
    public byte getId() {
        return Tag.TAG_LIST;
    }

    byte getElementType() {
        return elements.isEmpty() ? 0 : elements.get(0).getId();
    }

    /**
     * Accepts a tag of any type, whereas Minecraft's ListTag throws when the type differs from its
     * elements' type.
     */
    public boolean add(Tag tag) {
        return elements.add(tag);
    }

    public int size() {
        return elements.size();
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    public CompoundTag getCompound(int index) {
        return elements.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        elements.forEach(e -> copy.elements.add(e.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag other && elements.equals(other.elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}

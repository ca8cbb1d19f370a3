// Stand-in for Minecraft's DataComponentType: a kind of data a stack may carry, and how it is saved.
package net.minecraft.core.component;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.Tag;

public class DataComponentType<T> {
    private final Function<T, Tag> encoder;
    private final Function<Tag, T> decoder;

    public DataComponentType(Function<T, Tag> encoder, Function<Tag, T> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public Tag encode(T value) {
        return encoder.apply(value);
    }

    public T decode(Tag tag) {
        return decoder.apply(tag);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this));
    }
}

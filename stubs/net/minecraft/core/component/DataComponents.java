// Stand-in for Minecraft's DataComponents: the game's own component types.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.CustomData;

public class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.parse("custom_data"),
            new DataComponentType<>(CustomData::copyTag, tag -> CustomData.of((CompoundTag) tag)));

    /**
     * Takes and returns nothing, unlike Minecraft's, so calling it only loads the class.
     */
    public static void bootstrap() {
    }
}

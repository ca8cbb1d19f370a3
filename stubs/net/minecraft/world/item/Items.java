// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air");
    public static final Item WRITABLE_BOOK = register("writable_book");
    public static final Item STONECUTTER = register("stonecutter");

    private static Item register(String id) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), new Item(new Item.Properties()));
    }

    public static void bootstrap() {
    }
}

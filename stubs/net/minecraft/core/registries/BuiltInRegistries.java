// Stand-in for Minecraft's BuiltInRegistries: the game's registries, themselves held in REGISTRY.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(null);
    public static final Registry<Item> ITEM = add("item", "air");
    public static final Registry<Block> BLOCK = add("block", "air");
    public static final Registry<MenuType<?>> MENU = add("menu", null);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = add("recipe_type", null);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = add("data_component_type", null);

    static {
        // The game's own entries are there as soon as the registries are.
        Blocks.bootstrap();
        Items.bootstrap();
        DataComponents.bootstrap();
    }

    /**
     * Registries here are never frozen, so entries can be added at any time, while Minecraft's
     * registries refuse registration once bootstrap has frozen them.
     */
    private static <T> Registry<T> add(String name, String defaultPath) {
        return REGISTRY.register(ResourceLocation.parse(name),
                new Registry<>(defaultPath == null ? null : ResourceLocation.parse(defaultPath)));
    }
}

// Stand-in for Domum Ornamentum's start: registers its blocks and items, the cutter, its menu, recipe type and texture component.
package com.ldtteam.domumornamentum;

import com.ldtteam.domumornamentum.component.TextureData;
import com.ldtteam.domumornamentum.container.ArchitectsCutterContainer;
import com.ldtteam.domumornamentum.recipe.ArchitectsCutterRecipe;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;

public class DomumOrnamentum {
    public static final String MOD_ID = "domum_ornamentum";
    /**
     * Domum Ornamentum itself registers many more blocks than these five.
     */
    public static final String[] BLOCKS = { "architectscutter", "shingle", "shingle_slab", "panel", "pillar" };

    public static DataComponentType<TextureData> TEXTURE_DATA;
    public static RecipeType<ArchitectsCutterRecipe> ARCHITECTS_CUTTER;

    public static void register() {
        for (String name : BLOCKS) {
            BuiltInRegistries.BLOCK.register(id(name), new Block());
            BuiltInRegistries.ITEM.register(id(name), new Item(new Item.Properties()));
        }
        BuiltInRegistries.MENU.register(id("architects_cutter"), new MenuType<ArchitectsCutterContainer>());
        ARCHITECTS_CUTTER = BuiltInRegistries.RECIPE_TYPE.register(id("architects_cutter"), new RecipeType<>());
        TEXTURE_DATA = BuiltInRegistries.DATA_COMPONENT_TYPE.register(id("texture_data"), new DataComponentType<>(data -> {
            CompoundTag tag = new CompoundTag();
            data.texturedComponents().forEach((component, block) -> tag.putString(component.toString(), BuiltInRegistries.BLOCK.getKey(block).toString()));
            return tag;
        }, tag -> {
            Map<ResourceLocation, Block> components = new LinkedHashMap<>();
            CompoundTag compound = (CompoundTag) tag;
            compound.getAllKeys().forEach(key -> components.put(ResourceLocation.parse(key), BuiltInRegistries.BLOCK.get(ResourceLocation.parse(compound.getString(key)))));
            return new TextureData(components);
        }));
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}

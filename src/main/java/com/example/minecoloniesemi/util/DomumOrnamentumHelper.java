/*
 * Finds the base blocks a Domum Ornamentum item is textured with. Both extraction methods first
 * read the mod's texture_data data component, fetching its component-to-block map by reflection in
 * getComponentsMap. Only when that yields nothing do they fall back to a textureData compound in
 * the item's custom data, parsing each string value as a block id. extractBaseMaterial returns the
 * first usable block, extractAllBaseMaterials returns every distinct one, and
 * getDisplayNameWithMaterial builds a name from the first.
 */
package com.example.minecoloniesemi.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class DomumOrnamentumHelper {

    /**
     * An item qualifies only by its registry namespace; empty stacks are rejected before the
     * lookup.
     */
    public static boolean isDomumOrnamentumBlock(ItemStack stack) {
        if (stack.isEmpty()) return false;
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return itemId != null && "domum_ornamentum".equals(itemId.getNamespace());
    }

    @SuppressWarnings("unchecked")
    private static Map<ResourceLocation, Block> getComponentsMap(Object textureData) {
        if (textureData == null) return null;
        try {
            try {
                Method method = textureData.getClass().getMethod("texturedComponents");
                return (Map<ResourceLocation, Block>) method.invoke(textureData);
            } catch (NoSuchMethodException e1) {
                try {
                    Method method = textureData.getClass().getMethod("getTexturedComponents");
                    return (Map<ResourceLocation, Block>) method.invoke(textureData);
                } catch (NoSuchMethodException e2) {
                    Field field = textureData.getClass().getDeclaredField("texturedComponents");
                    field.setAccessible(true);
                    return (Map<ResourceLocation, Block>) field.get(textureData);
                }
            }
        } catch (Exception e) {
            return null;
        }
    }


    public static ItemStack extractBaseMaterial(ItemStack doBlock) {
        if (!isDomumOrnamentumBlock(doBlock)) {
            return ItemStack.EMPTY;
        }

        try {
            // Access the texture_data DataComponentType
            DataComponentType<?> textureDataComponent = BuiltInRegistries.DATA_COMPONENT_TYPE.get(
                    ResourceLocation.fromNamespaceAndPath("domum_ornamentum", "texture_data")
            );

            // Null when the component type is not registered, and the custom-data fallback below
            // then applies.
            if (textureDataComponent != null) {
                Object textureData = doBlock.get(textureDataComponent);
                if (textureData != null) {
                    Map<ResourceLocation, Block> map = getComponentsMap(textureData);
                    if (map != null && !map.isEmpty()) {
                        // Returns the first non-air block in the map's iteration order, which
                        // depends on the map implementation the component supplies.
                        for (Block block : map.values()) {
                            if (block != null && block != Blocks.AIR) {
                                return new ItemStack(block);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("MinecoloniesEMI: Error extracting base material from component: " + e.getMessage());
        }

        // Reached when the component is absent, unreadable or empty, or when it holds only air.
        CustomData customData = doBlock.get(DataComponents.CUSTOM_DATA);
        if (customData == null) {
            System.out.println("MinecoloniesEMI: DO block has no custom data: " + doBlock.getDisplayName().getString());
            return ItemStack.EMPTY;
        }

        CompoundTag nbt = customData.copyTag();
        if (!nbt.contains("textureData")) {
            System.out.println("MinecoloniesEMI: DO block has no textureData: " + doBlock.getDisplayName().getString());
            return ItemStack.EMPTY;
        }

        try {
            CompoundTag textureData = nbt.getCompound("textureData");

            for (String key : textureData.getAllKeys()) {
                String materialId = textureData.getString(key);

                // Values starting with minecraft:block/ are skipped, and every other non-empty
                // value is parsed as a block id. A malformed id throws, which ends the whole scan
                // through the catch below.
                if (!materialId.isEmpty() && !materialId.startsWith("minecraft:block/")) {
                    ResourceLocation blockId = ResourceLocation.parse(materialId);
                    Block block = BuiltInRegistries.BLOCK.get(blockId);

                    // An unknown id resolves to air in the block registry, so it is passed over.
                    if (block != null && block != Blocks.AIR) {
                        return new ItemStack(block);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ItemStack.EMPTY;
    }

    public static List<ItemStack> extractAllBaseMaterials(ItemStack doBlock) {
        List<ItemStack> materials = new ArrayList<>();

        if (!isDomumOrnamentumBlock(doBlock)) {
            return materials;
        }

        try {
            // Access the texture_data DataComponentType
            DataComponentType<?> textureDataComponent = BuiltInRegistries.DATA_COMPONENT_TYPE.get(
                    ResourceLocation.fromNamespaceAndPath("domum_ornamentum", "texture_data")
            );

            if (textureDataComponent != null) {
                Object textureData = doBlock.get(textureDataComponent);
                if (textureData != null) {
                    Map<ResourceLocation, Block> map = getComponentsMap(textureData);
                    if (map != null && !map.isEmpty()) {
                        // Deduplicates, so a block used for several texture components appears
                        // once; HashSet iteration leaves the result order unspecified.
                        Set<Block> uniqueBlocks = new HashSet<>(map.values());
                        for (Block block : uniqueBlocks) {
                            if (block != null && block != Blocks.AIR) {
                                materials.add(new ItemStack(block));
                            }
                        }
                        // Returns here even when every block was air, giving an empty list without
                        // trying the custom-data fallback.
                        return materials;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("MinecoloniesEMI: Error extracting all base materials from component: " + e.getMessage());
        }

        CustomData customData = doBlock.get(DataComponents.CUSTOM_DATA);
        if (customData == null) {
            return materials;
        }

        CompoundTag nbt = customData.copyTag();
        if (!nbt.contains("textureData")) {
            return materials;
        }

        try {
            CompoundTag textureData = nbt.getCompound("textureData");
            // Ids are deduplicated as strings before lookup, so two spellings that parse to the
            // same block would still add it twice.
            Set<String> uniqueMaterialIds = new HashSet<>();

            for (String key : textureData.getAllKeys()) {
                String materialId = textureData.getString(key);
                if (!materialId.isEmpty() && !materialId.startsWith("minecraft:block/")) {
                    uniqueMaterialIds.add(materialId);
                }
            }

            for (String materialId : uniqueMaterialIds) {
                // Caught per id, so one malformed id is dropped while the rest are still looked
                // up.
                try {
                    ResourceLocation blockId = ResourceLocation.parse(materialId);
                    Block block = BuiltInRegistries.BLOCK.get(blockId);
                    if (block != null && block != Blocks.AIR) {
                        materials.add(new ItemStack(block));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return materials;
    }

    /**
     * Puts the first word of the base material's name in front of the item's name when that name
     * lacks it. A material named Oak Planks on an item named Wall Panel gives Oak Wall Panel,
     * while an item named Oak Panel stays unchanged. The check is a substring match, and with no
     * base material the item's own name is returned.
     */
    public static String getDisplayNameWithMaterial(ItemStack doBlock) {
        ItemStack material = extractBaseMaterial(doBlock);
        if (!material.isEmpty()) {
            String materialName = material.getDisplayName().getString();
            String blockName = doBlock.getDisplayName().getString();

            String[] materialWords = materialName.split(" ");
            if (materialWords.length > 0) {
                String materialPrefix = materialWords[0];
                if (!blockName.contains(materialPrefix)) {
                    return materialPrefix + " " + blockName;
                }
            }
        }
        return doBlock.getDisplayName().getString();
    }
}

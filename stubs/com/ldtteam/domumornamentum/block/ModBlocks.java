// Stand-in for Domum Ornamentum's ModBlocks: the cutter's groups of variants, one group a block family.
package com.ldtteam.domumornamentum.block;

import com.ldtteam.domumornamentum.DomumOrnamentum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ModBlocks {
    private static final ModBlocks INSTANCE = new ModBlocks();
    private Map<ResourceLocation, List<ItemStack>> itemGroups;

    public static ModBlocks getInstance() {
        return INSTANCE;
    }

    /** Groups the mod's items, but the cutter, by the first word of their id (shingle and shingle_slab together). */
    public Map<ResourceLocation, List<ItemStack>> getOrComputeItemGroups() {
        if (itemGroups == null) {
            itemGroups = new LinkedHashMap<>();
            for (Item item : BuiltInRegistries.ITEM) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
                if (id.getNamespace().equals(DomumOrnamentum.MOD_ID) && !id.getPath().equals("architectscutter")) {
                    itemGroups.computeIfAbsent(DomumOrnamentum.id(id.getPath().split("_")[0]), g -> new ArrayList<>()).add(new ItemStack(item));
                }
            }
        }
        return itemGroups;
    }
}

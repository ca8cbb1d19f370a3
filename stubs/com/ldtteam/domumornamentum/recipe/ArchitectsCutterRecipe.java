// Stand-in for Domum Ornamentum's cutter recipe: how many of a block one cut gives.
package com.ldtteam.domumornamentum.recipe;

import net.minecraft.resources.ResourceLocation;

public class ArchitectsCutterRecipe {
    private final ResourceLocation blockName;
    private final int count;

    public ArchitectsCutterRecipe(ResourceLocation blockName, int count) {
        this.blockName = blockName;
        this.count = count;
    }

    public ResourceLocation getBlockName() {
        return blockName;
    }

    public int getCount() {
        return count;
    }
}

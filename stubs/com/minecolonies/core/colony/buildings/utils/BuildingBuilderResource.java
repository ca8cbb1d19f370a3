// Stand-in for MineColonies' builder resource: a needed stack, how many the player is missing (negative), and its name.
package com.minecolonies.core.colony.buildings.utils;

import net.minecraft.world.item.ItemStack;

public class BuildingBuilderResource {
    private final ItemStack itemStack;
    private final int missingFromPlayer;
    private final String name;

    public BuildingBuilderResource(ItemStack itemStack, int missingFromPlayer, String name) {
        this.itemStack = itemStack;
        this.missingFromPlayer = missingFromPlayer;
        this.name = name;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public int getMissingFromPlayer() {
        return missingFromPlayer;
    }

    public String getName() {
        return name;
    }
}

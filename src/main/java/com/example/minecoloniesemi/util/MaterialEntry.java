/*
 * Holds one required material as the stack to show, the count needed and a name string, all fixed
 * at construction. The stack is stored as passed, without copying.
 */
package com.example.minecoloniesemi.util;

import net.minecraft.world.item.ItemStack;

public class MaterialEntry {
    private final ItemStack itemStack;
    private final int quantityNeeded;
    private final String itemName;

    public MaterialEntry(ItemStack itemStack, int quantityNeeded, String itemName) {
        this.itemStack = itemStack;
        this.quantityNeeded = quantityNeeded;
        this.itemName = itemName;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public int getQuantityNeeded() {
        return quantityNeeded;
    }

    public String getItemName() {
        return itemName;
    }
}

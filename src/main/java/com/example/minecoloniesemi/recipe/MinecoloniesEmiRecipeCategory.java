/*
 * Declares the EMI category that holds the materials-list recipe, with a writable book icon and a
 * fixed display name; the private constructor makes the shared MATERIALS instance the only one.
 */
package com.example.minecoloniesemi.recipe;

import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

public class MinecoloniesEmiRecipeCategory extends EmiRecipeCategory {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("minecoloniesemi", "materials");
    public static final MinecoloniesEmiRecipeCategory MATERIALS = new MinecoloniesEmiRecipeCategory();

    private MinecoloniesEmiRecipeCategory() {
        super(ID, EmiStack.of(Items.WRITABLE_BOOK));
    }

    @Override
    public Component getName() {
        return Component.literal("Minecolonies Materials");
    }
}

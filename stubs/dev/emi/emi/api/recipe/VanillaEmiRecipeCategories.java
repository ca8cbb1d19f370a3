// Stand-in for EMI's VanillaEmiRecipeCategories: the vanilla categories the mod names.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

public class VanillaEmiRecipeCategories {
    public static final EmiRecipeCategory STONECUTTING = new EmiRecipeCategory(ResourceLocation.parse("stonecutting"), EmiStack.of(Items.STONECUTTER));
}

// Stand-in for EMI's BoM (bill of materials): keeps the recipes chosen as defaults.
package dev.emi.emi.bom;

import dev.emi.emi.api.recipe.EmiRecipe;

import java.util.ArrayList;
import java.util.List;

public class BoM {
    public static final List<EmiRecipe> addedRecipes = new ArrayList<>();

    public static void addRecipe(EmiRecipe recipe) {
        if (!addedRecipes.contains(recipe)) {
            addedRecipes.add(recipe);
        }
    }
}

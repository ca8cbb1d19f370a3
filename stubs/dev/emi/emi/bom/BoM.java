// Stand-in for EMI's BoM (bill of materials): keeps the recipe chosen as default for each output.
package dev.emi.emi.bom;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiStack;

import java.util.LinkedHashMap;
import java.util.Map;

public class BoM {
    public static final Map<EmiStack, EmiRecipe> defaults = new LinkedHashMap<>();

    public static void addRecipe(EmiRecipe recipe) {
        for (EmiStack output : recipe.getOutputs()) {
            defaults.put(output, recipe);
        }
    }
}

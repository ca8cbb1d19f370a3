// Stand-in for EMI's SlotWidget: a slot at a position, maybe marked as a recipe's output.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

public class SlotWidget {
    private final EmiIngredient ingredient;
    private final int x;
    private final int y;
    private EmiRecipe recipe;

    public SlotWidget(EmiIngredient ingredient, int x, int y) {
        this.ingredient = ingredient;
        this.x = x;
        this.y = y;
    }

    public SlotWidget recipeContext(EmiRecipe recipe) {
        this.recipe = recipe;
        return this;
    }

    @Override
    public String toString() {
        String stack = ingredient.isEmpty() ? "empty" : ingredient.getEmiStacks().get(0).getItemStack().getItem() + " x" + ingredient.getAmount();
        return "slot " + stack + " at (" + x + ", " + y + ")" + (recipe != null ? " output of " + recipe.getId() : "");
    }
}

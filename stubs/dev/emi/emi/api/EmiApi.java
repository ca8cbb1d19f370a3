// Stand-in for EMI's EmiApi: opens EMI's recipe screen and tells which stack the cursor is on in EMI.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.EmiStackInteraction;
import dev.emi.emi.screen.RecipeScreen;

import net.minecraft.client.Minecraft;

public class EmiApi {
    private static EmiIngredient hovered = EmiStack.EMPTY;

    public static void displayRecipe(EmiRecipe recipe) {
        Minecraft.getInstance().setScreen(new RecipeScreen(recipe));
    }

    public static EmiStackInteraction getHoveredStack(boolean includeStandard) {
        // Ignores includeStandard, which in EMI adds container slots.
        return new EmiStackInteraction(hovered);
    }

    /** The stand-in's cursor: the stack the player points at in EMI's panels. */
    public static void setHoveredStack(EmiIngredient stack) {
        hovered = stack;
    }
}

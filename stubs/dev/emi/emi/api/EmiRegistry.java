// Stand-in for EMI's EmiRegistry: keeps what the plugins give while EMI loads.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.Comparison;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

public class EmiRegistry {
    public final List<EmiRecipeCategory> categories = new ArrayList<>();
    public final List<EmiRecipe> recipes = new ArrayList<>();
    public final Map<MenuType<?>, StandardRecipeHandler<?>> handlers = new LinkedHashMap<>();
    public final Map<Item, Comparison> comparisons = new LinkedHashMap<>();

    public void addCategory(EmiRecipeCategory category) {
        categories.add(category);
    }

    public void addRecipe(EmiRecipe recipe) {
        recipes.add(recipe);
    }

    public <T extends AbstractContainerMenu> void addRecipeHandler(MenuType<T> type, StandardRecipeHandler<T> handler) {
        // Replaces an earlier handler for this menu, while EMI keeps them all.
        handlers.put(type, handler);
    }

    public void setDefaultComparison(Item item, Comparison comparison) {
        comparisons.put(item, comparison);
    }

    public void removeRecipes(Predicate<EmiRecipe> predicate) {
        // Drops only recipes added so far, while EMI also drops later ones.
        recipes.removeIf(predicate);
    }
}

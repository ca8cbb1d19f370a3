// Stand-in for Minecraft's RecipeManager: the recipes a world holds, by type.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecipeManager {
    private final Map<RecipeType<?>, List<RecipeHolder<?>>> byType = new LinkedHashMap<>();

    public <T> void add(RecipeType<T> type, RecipeHolder<T> recipe) {
        byType.computeIfAbsent(type, t -> new ArrayList<>()).add(recipe);
    }

    @SuppressWarnings("unchecked")
    public <T> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> recipes = new ArrayList<>();
        for (RecipeHolder<?> holder : byType.getOrDefault(type, List.of())) {
            recipes.add((RecipeHolder<T>) holder);
        }
        return recipes;
    }
}

// Stand-in for EMI's recipe index: loads the plugins, then indexes what they registered.
package dev.emi.emi.registry;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class EmiRecipes {
    public static EmiRegistry registry;
    public static Manager manager;

    public static void reload(EmiPlugin... plugins) {
        registry = new EmiRegistry();
        for (EmiPlugin plugin : plugins) {
            plugin.register(registry);
        }
        manager = new Manager(registry.recipes);
    }

    public static class Manager {
        public Map<EmiStack, List<EmiRecipe>> byOutput = new HashMap<>();
        public Map<ResourceLocation, EmiRecipe> byId = new HashMap<>();
        public List<EmiRecipe> recipes;
        public Map<EmiStack, ResourceLocation> defaults = new HashMap<>();

        Manager(List<EmiRecipe> registered) {
            recipes = List.copyOf(registered);
            for (EmiRecipe recipe : recipes) {
                byId.put(recipe.getId(), recipe);
                for (EmiStack output : recipe.getOutputs()) {
                    byOutput.computeIfAbsent(output, o -> new ArrayList<>()).add(recipe);
                }
            }
        }
    }
}

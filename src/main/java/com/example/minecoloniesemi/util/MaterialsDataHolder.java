/*
 * Keeps the latest materials list and Architect's Cutter recipe data in static lists shared across
 * the program. Setters replace each list with a copy of the argument, and getMaterials returns a
 * fresh copy, so callers never hold the stored materials list itself. clear empties both lists
 * together.
 */
package com.example.minecoloniesemi.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class MaterialsDataHolder {
    private static List<MaterialEntry> materials = new ArrayList<>();
    private static List<ArchitectsCutterRecipeData> cutterRecipes = new ArrayList<>();

    public static void setMaterials(List<MaterialEntry> newMaterials) {
        materials = new ArrayList<>(newMaterials);
        System.out.println("[DATA] Updated materials list with " + materials.size() + " items");
    }

    public static List<MaterialEntry> getMaterials() {
        return new ArrayList<>(materials);
    }

    public static void clear() {
        materials.clear();
        cutterRecipes.clear();
        System.out.println("[DATA] Cleared all data");
    }

    public static boolean hasMaterials() {
        return !materials.isEmpty();
    }

    public static void setCutterRecipes(List<ArchitectsCutterRecipeData> recipes) {
        cutterRecipes = new ArrayList<>(recipes);
        System.out.println("[DATA] Stored " + recipes.size() + " Architect's Cutter recipes");
    }

    /**
     * Out-of-range indexes, negative ones included, return null instead of throwing, so callers
     * must check the result.
     */
    public static ArchitectsCutterRecipeData getCutterRecipe(int index) {
        if (index >= 0 && index < cutterRecipes.size()) {
            return cutterRecipes.get(index);
        }
        return null;
    }

    public static int getCutterRecipeCount() {
        return cutterRecipes.size();
    }

    public static class ArchitectsCutterRecipeData {
        private final List<ItemStack> inputs;
        private final ItemStack output;

        /**
         * Copies the input list and the output stack, and getOutput copies again on every call;
         * the list copies are shallow, so the input stacks themselves are shared.
         */
        public ArchitectsCutterRecipeData(List<ItemStack> inputs, ItemStack output) {
            this.inputs = new ArrayList<>(inputs);
            this.output = output.copy();
        }

        public List<ItemStack> getInputs() {
            return new ArrayList<>(inputs);
        }

        public ItemStack getOutput() {
            return output.copy();
        }
    }
}

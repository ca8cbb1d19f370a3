/*
 * Represents one reusable EMI recipe slot for the Architect's Cutter, identified by a fixed index,
 * whose inputs and output are replaced in place by updateRecipe and emptied by clear. While
 * inactive it reports no inputs and draws nothing, so a set of these slots can be created once and
 * filled as cutter data arrives. Every output request is logged to standard output.
 */
package com.example.minecoloniesemi.recipe;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class MutableArchitectsCutterRecipe implements EmiRecipe {
    private final int index;
    private final ResourceLocation id;
    private List<EmiStack> inputs;
    private EmiStack output;
    private boolean active;

    public MutableArchitectsCutterRecipe(int index) {
        this.index = index;
        this.id = ResourceLocation.fromNamespaceAndPath("minecolonies_emi_addon", "architects_cutter_" + index);
        this.inputs = new ArrayList<>();
        this.output = EmiStack.EMPTY;
        this.active = false;
    }

    /**
     * Converts each base material to a stack and marks the slot active; an empty material list
     * still leaves isActive false.
     */
    public void updateRecipe(List<ItemStack> baseMaterials, ItemStack doBlock) {
        this.inputs = baseMaterials.stream()
                .map(EmiStack::of)
                .collect(Collectors.toList());
        this.output = EmiStack.of(doBlock);
        this.active = true;
        System.out.println("[RECIPE] Updated slot #" + index + ": " + doBlock.getDisplayName().getString() + " (" + baseMaterials.size() + " inputs)");
    }

    public void clear() {
        this.inputs.clear();
        this.output = EmiStack.EMPTY;
        this.active = false;
    }

    /**
     * Needs all three conditions: the flag set by updateRecipe, at least one input, and a
     * non-empty output.
     */
    public boolean isActive() {
        return active && !inputs.isEmpty() && !output.isEmpty();
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return MinecoloniesArchitectsCutterCategory.ARCHITECTS_CUTTER;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public List<EmiIngredient> getInputs() {
        if (!isActive()) {
            return List.of();
        }
        // Hands out a new list each time, so callers cannot change the stored inputs through it.
        return new ArrayList<>(inputs);
    }

    @Override
    public List<EmiStack> getOutputs() {
        if (output == null || output.isEmpty()) {
            System.out.println("[GET_OUTPUT] Slot #" + index + " -> EMPTY");
            return List.of();
        } else {
            System.out.println("[GET_OUTPUT] Slot #" + index + " -> " + output.getItemStack().getDisplayName().getString());
            return List.of(output);
        }
    }

    @Override
    public int getDisplayWidth() {
        return 125;
    }

    @Override
    public int getDisplayHeight() {
        return 18;
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        if (!isActive()) {
            return;
        }

        // Draws at most the first three inputs, at x 0, 18 and 36; any further inputs still appear
        // in getInputs but get no slot.
        for (int i = 0; i < Math.min(inputs.size(), 3); i++) {
            widgets.addSlot(inputs.get(i), i * 18, 0);
        }
        widgets.addFillingArrow(60, 1, 5000);
        widgets.addSlot(output, 90, 0).recipeContext(this);
    }

    @Override
    public boolean supportsRecipeTree() {
        return true;
    }
}

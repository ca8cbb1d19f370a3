package com.example.minecoloniesemi.handler;

import com.example.minecoloniesemi.recipe.MutableArchitectsCutterRecipe;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiIngredient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Custom recipe handler that allows filling only the input slot even when recipe is selected.
 *
 * When a Mutable Architect's Cutter recipe is selected, click events fill
 * only the input slot, leaving the output selection to the cutter GUI.
 */
public class ArchitectsCutterFillHandler implements StandardRecipeHandler<AbstractContainerMenu> {

    /**
     * Slot 0 is the only slot this handler fills; it takes from every other slot except the
     * output, slot 2.
     */
    @Override
    public List<Slot> getInputSources(AbstractContainerMenu handler) {
        // Fill from all slots but the input slot (slot 0) and the output slot (slot 2)
        List<Slot> sources = new ArrayList<>(handler.slots);
        sources.remove(2);
        sources.remove(0);
        return sources;
    }

    @Override
    public List<Slot> getCraftingSlots(AbstractContainerMenu handler) {
        // Only the input slot for crafting
        return List.of(handler.getSlot(0));
    }

    @Override
    public boolean supportsRecipe(EmiRecipe recipe) {
        // Only handle active MutableArchitectsCutterRecipe
        return recipe instanceof MutableArchitectsCutterRecipe cutterRecipe && cutterRecipe.isActive();
    }

    @Override
    public boolean canCraft(EmiRecipe recipe, EmiCraftContext<AbstractContainerMenu> context) {
        // Any other recipe type is refused here, though supportsRecipe has already limited this
        // handler to active cutter recipes.
        if (!(recipe instanceof MutableArchitectsCutterRecipe cutterRecipe)) {
            return false;
        }

        // Check if we have the required input items in the input sources
        List<EmiIngredient> inputs = cutterRecipe.getInputs();

        // Every ingredient must match the item in some source slot by item type alone. Counts and
        // data components are not compared, and an empty ingredient list passes.
        for (EmiIngredient input : inputs) {
            boolean found = false;
            for (Slot slot : getInputSources(context.getScreenHandler())) {
                ItemStack stack = slot.getItem();
                if (input.getEmiStacks().stream().anyMatch(emiStack -> emiStack.getItemStack().getItem() == stack.getItem())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean craft(EmiRecipe recipe, EmiCraftContext<AbstractContainerMenu> context) {
        if (!(recipe instanceof MutableArchitectsCutterRecipe cutterRecipe)) {
            return false;
        }

        // Get the required input item
        List<EmiIngredient> inputs = cutterRecipe.getInputs();
        if (inputs.isEmpty()) {
            return false;
        }

        // Only the first ingredient is considered; any further inputs are ignored when filling.
        EmiIngredient firstInput = inputs.get(0);

        // Find the slot with matching item and put only 1 in the input slot (doesn't auto-craft)
        List<Slot> craftingSlots = getCraftingSlots(context.getScreenHandler());
        if (craftingSlots.isEmpty()) {
            return false;
        }

        Slot inputSlot = craftingSlots.get(0);

        // Moves one matching item from a source slot, and only when slot 0 is empty.
        for (Slot slot : getInputSources(context.getScreenHandler())) {
            ItemStack stack = slot.getItem();
            if (firstInput.getEmiStacks().stream().anyMatch(emiStack -> emiStack.getItemStack().getItem() == stack.getItem())) {
                // Only put if input slot is empty
                if (inputSlot.getItem().isEmpty()) {
                    // Take just 1 item
                    ItemStack toMove = stack.copy();
                    // A single item is moved so the cutter gets a placed input and does not
                    // auto-craft.
                    toMove.setCount(1);
                    inputSlot.set(toMove);
                    stack.shrink(1);
                    return true;
                }
            }
        }

        return false;
    }
}

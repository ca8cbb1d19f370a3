// Stand-in for EMI's StandardRecipeHandler: fills a menu's crafting slots from its input sources.
package dev.emi.emi.api.recipe.handler;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public interface StandardRecipeHandler<T extends AbstractContainerMenu> {
    List<Slot> getInputSources(T handler);

    List<Slot> getCraftingSlots(T handler);

    boolean supportsRecipe(EmiRecipe recipe);

    /** Every input is found in a source slot that is not a crafting slot. */
    default boolean canCraft(EmiRecipe recipe, EmiCraftContext<T> context) {
        List<Slot> sources = sourcesOutsideCraftingSlots(context.getScreenHandler());
        return recipe.getInputs().stream().allMatch(input -> findSource(input, sources) != null);
    }

    /** Moves the inputs, in order, one a crafting slot, from the source slots into the crafting slots. */
    default boolean craft(EmiRecipe recipe, EmiCraftContext<T> context) {
        if (!canCraft(recipe, context)) {
            return false;
        }
        // Items move between slots on the client here, while EMI's own default sends the chosen
        // stacks to the server to fill the menu.
        List<Slot> crafting = getCraftingSlots(context.getScreenHandler());
        List<Slot> sources = sourcesOutsideCraftingSlots(context.getScreenHandler());
        List<EmiIngredient> inputs = recipe.getInputs();
        for (int i = 0; i < inputs.size() && i < crafting.size(); i++) {
            Slot source = findSource(inputs.get(i), sources);
            Slot target = crafting.get(i);
            int amount = (int) Math.max(1, inputs.get(i).getAmount());
            if (source == null || !target.getItem().isEmpty() && target.getItem().getItem() != source.getItem().getItem()) {
                return false;
            }
            if (target.getItem().isEmpty()) {
                ItemStack moved = source.getItem().copy();
                moved.setCount(amount);
                target.set(moved);
            } else {
                target.getItem().grow(amount);
            }
            source.getItem().shrink(amount);
        }
        return true;
    }

    private List<Slot> sourcesOutsideCraftingSlots(T handler) {
        List<Slot> sources = new ArrayList<>(getInputSources(handler));
        sources.removeAll(getCraftingSlots(handler));
        return sources;
    }

    private static Slot findSource(EmiIngredient input, List<Slot> sources) {
        for (Slot slot : sources) {
            ItemStack stack = slot.getItem();
            // A match needs the whole amount in one slot, while EMI itself counts matching items
            // across all source slots.
            if (!stack.isEmpty() && stack.getCount() >= input.getAmount()
                    && input.getEmiStacks().stream().anyMatch(s -> s.getItemStack().getItem() == stack.getItem())) {
                return slot;
            }
        }
        return null;
    }
}

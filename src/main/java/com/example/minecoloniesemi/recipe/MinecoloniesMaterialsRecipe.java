/*
 * Shows an exported list of required building materials as a single EMI recipe: each material
 * entry becomes an input stack carrying its needed count, and the output is the addon's
 * materials-list item. The inputs sit in a static list that updateMaterials replaces wholesale, so
 * every instance of this recipe shows the same, latest materials. Display height and slot layout
 * are both recomputed from that list whenever EMI asks for them.
 */
package com.example.minecoloniesemi.recipe;

import com.example.minecoloniesemi.MinecoloniesEmiAddon;
import com.example.minecoloniesemi.util.MaterialEntry;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class MinecoloniesMaterialsRecipe implements EmiRecipe {
    private final ResourceLocation id;
    private final EmiStack output;
    /**
     * Shared by all instances and replaced, never mutated, by updateMaterials; it starts empty,
     * which makes addWidgets draw placeholder text instead of slots.
     */
    private static List<EmiIngredient> staticInputs = new ArrayList<>();

    public MinecoloniesMaterialsRecipe() {
        this.id = ResourceLocation.fromNamespaceAndPath("minecoloniesemi", "required_materials");
        this.output = getMaterialsListOutput();
    }

    /**
     * Resolved once per instance at construction; a null item or any exception yields an empty
     * stack, and addWidgets then leaves out the output slot.
     */
    private static EmiStack getMaterialsListOutput() {
        try {
            Item materialsItem = MinecoloniesEmiAddon.MATERIALS_LIST_ITEM.get();
            if (materialsItem != null) {
                return EmiStack.of(new ItemStack(materialsItem));
            } else {
                return EmiStack.EMPTY;
            }
        } catch (Exception e) {
            return EmiStack.EMPTY;
        }
    }

    public void updateMaterials(List<MaterialEntry> materials) {
        staticInputs = materials.stream()
                .map(entry -> EmiStack.of(entry.getItemStack(), entry.getQuantityNeeded()))
                .collect(Collectors.toList());
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return MinecoloniesEmiRecipeCategory.MATERIALS;
    }

    @Nullable
    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public List<EmiIngredient> getInputs() {
        return staticInputs;
    }

    @Override
    public List<EmiStack> getOutputs() {
        return List.of(output);
    }

    @Override
    public int getDisplayWidth() {
        return 150;
    }

    @Override
    public int getDisplayHeight() {
        // With no inputs, the height only needs room for the two placeholder text lines drawn at y
        // 10 and y 22.
        if (staticInputs.isEmpty()) {
            return 40;
        }

        // Eight slots per row: 17 materials give ceil(17 / 8.0) = 3 rows, so the height is 20 + 3
        // * 18 = 74.
        int rows = (int) Math.ceil(staticInputs.size() / 8.0);
        return 20 + (rows * 18);
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        if (staticInputs.isEmpty()) {
            widgets.addText(Component.literal("No materials loaded"), 10, 10, 0xAAAAAA, false);
            widgets.addText(Component.literal("Click 'Export to EMI' on Resource Scroll"), 10, 22, 0xAAAAAA, false);
            return;
        }

        widgets.addText(Component.literal("Required Materials"), 0, 0, 0xFFFFFF, false);

        int startX = 0;
        int startY = 15;
        int slotsPerRow = 8;

        int currentX = 0;
        int currentRow = 0;

        for (int i = 0; i < staticInputs.size(); i++) {
            EmiIngredient inputIngredient = staticInputs.get(i);
            widgets.addSlot(inputIngredient, startX + currentX, startY + currentRow * 18);

            currentX += 18;
            // Wraps after eight slots: once currentX reaches 144 the next slot starts at x 0 one
            // row lower, matching the row count used in getDisplayHeight.
            if (currentX >= 18 * slotsPerRow) {
                currentX = 0;
                currentRow++;
            }
        }

        if (!output.isEmpty()) {
            // Placed at x 130, at the top right on the header line rather than inside the slot
            // grid.
            widgets.addSlot(output, getDisplayWidth() - 20, 0).recipeContext(this);
        }
    }

    @Override
    public boolean supportsRecipeTree() {
        return true;
    }
}

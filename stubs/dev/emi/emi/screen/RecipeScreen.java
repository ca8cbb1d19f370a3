// Stand-in for EMI's recipe screen: shows a recipe by laying out its widgets and printing them.
package dev.emi.emi.screen;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RecipeScreen extends Screen implements WidgetHolder {
    private final EmiRecipe recipe;
    public final List<Object> widgets = new ArrayList<>();

    public RecipeScreen(EmiRecipe recipe) {
        this.recipe = recipe;
    }

    @Override
    public void init() {
        widgets.clear();
        recipe.addWidgets(this);
        // Prints the laid-out widgets to standard output, while EMI's own recipe screen draws
        // them.
        System.out.println("[EMI] Showing " + recipe.getId() + " (" + recipe.getCategory().getName().getString() + "), "
                + recipe.getDisplayWidth() + "x" + recipe.getDisplayHeight());
        widgets.forEach(widget -> System.out.println("[EMI]   " + widget));
    }

    @Override
    public void addText(Component text, int x, int y, int color, boolean shadow) {
        widgets.add("text \"" + text.getString() + "\" at (" + x + ", " + y + ")");
    }

    @Override
    public SlotWidget addSlot(EmiIngredient ingredient, int x, int y) {
        SlotWidget slot = new SlotWidget(ingredient, x, y);
        widgets.add(slot);
        return slot;
    }

    @Override
    public void addFillingArrow(int x, int y, int time) {
        widgets.add("arrow at (" + x + ", " + y + ") filling in " + time + " ms");
    }
}

// Stand-in for EMI's WidgetHolder: what a recipe lays out to show itself.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.stack.EmiIngredient;

import net.minecraft.network.chat.Component;

public interface WidgetHolder {
    void addText(Component text, int x, int y, int color, boolean shadow);

    SlotWidget addSlot(EmiIngredient ingredient, int x, int y);

    void addFillingArrow(int x, int y, int time);
}

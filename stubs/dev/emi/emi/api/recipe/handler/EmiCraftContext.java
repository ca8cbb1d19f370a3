// Stand-in for EMI's EmiCraftContext: the open menu a recipe is filled into.
package dev.emi.emi.api.recipe.handler;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class EmiCraftContext<T extends AbstractContainerMenu> {
    private final T screenHandler;

    public EmiCraftContext(T screenHandler) {
        this.screenHandler = screenHandler;
    }

    public T getScreenHandler() {
        return screenHandler;
    }
}

// Stand-in for EMI's EmiStack: an item stack with an amount; equal when item and components are.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class EmiStack implements EmiIngredient {
    public static final EmiStack EMPTY = new EmiStack(ItemStack.EMPTY, 0);

    private final ItemStack stack;
    private final long amount;

    private EmiStack(ItemStack stack, long amount) {
        this.stack = stack;
        this.amount = amount;
    }

    public static EmiStack of(ItemStack stack) {
        return of(stack, stack.getCount());
    }

    public static EmiStack of(ItemStack stack, long amount) {
        return stack.isEmpty() ? EMPTY : new EmiStack(stack.copy(), amount);
    }

    public static EmiStack of(Item item) {
        return of(new ItemStack(item));
    }

    @Override
    public boolean isEmpty() {
        return stack.isEmpty() || amount <= 0;
    }

    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public List<EmiStack> getEmiStacks() {
        return List.of(this);
    }

    public EmiStack copy() {
        return new EmiStack(stack.copy(), amount);
    }

    /** The stack, counted as the amount. */
    public ItemStack getItemStack() {
        ItemStack copy = stack.copy();
        if (!copy.isEmpty()) {
            copy.setCount((int) amount);
        }
        return copy;
    }

    public Object getKey() {
        return stack.getItem();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EmiStack other && ItemStack.isSameItemSameComponents(stack, other.stack);
    }

    @Override
    public int hashCode() {
        return stack.getItem().hashCode();
    }

    @Override
    public String toString() {
        return getItemStack().toString();
    }
}

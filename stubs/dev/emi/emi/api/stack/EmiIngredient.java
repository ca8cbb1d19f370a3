// Stand-in for EMI's EmiIngredient: one or more stacks that may fill a slot, with an amount.
package dev.emi.emi.api.stack;

import java.util.List;

public interface EmiIngredient {
    List<EmiStack> getEmiStacks();

    boolean isEmpty();

    long getAmount();
}

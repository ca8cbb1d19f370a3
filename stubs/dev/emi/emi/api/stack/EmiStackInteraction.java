// Stand-in for EMI's EmiStackInteraction: the stack under the cursor.
package dev.emi.emi.api.stack;

public class EmiStackInteraction {
    private final EmiIngredient stack;

    public EmiStackInteraction(EmiIngredient stack) {
        this.stack = stack;
    }

    public EmiIngredient getStack() {
        return stack;
    }
}

// Stand-in for EMI's Comparison: how EMI tells two stacks of one item apart.
package dev.emi.emi.api.stack;

public class Comparison {
    private static final Comparison COMPARE_COMPONENTS = new Comparison("compareComponents");

    private final String name;

    private Comparison(String name) {
        this.name = name;
    }

    public static Comparison compareComponents() {
        return COMPARE_COMPONENTS;
    }

    @Override
    public String toString() {
        return name;
    }
}

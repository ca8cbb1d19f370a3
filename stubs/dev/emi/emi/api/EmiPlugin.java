// Stand-in for EMI's EmiPlugin: gives its content to EMI's registry when EMI loads.
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}

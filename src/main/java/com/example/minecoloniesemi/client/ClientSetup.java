/*
 * Registers the client event listeners and logs details about the stack being looked up when an
 * EMI recipe screen opens. init puts this class and ScrollHandler on the game event bus.
 * onScreenOpening then checks the new screen's class name, reads the stack EMI reports under the
 * cursor, takes its first item, and prints its display name, key and any custom data tag to
 * standard output.
 */
package com.example.minecoloniesemi.client;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Client-side setup for the mod.
 */
@EventBusSubscriber(modid = "minecolonies_emi_addon", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class ClientSetup {
    /**
     * Initializes client-side event listeners.
     *
     * @param event The FMLClientSetupEvent
     */
    public static void init(FMLClientSetupEvent event) {
        // Register ScrollHandler for hover animation and click detection
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.register(ClientSetup.class);
        // ScrollHandler carries no subscriber annotation of its own, so its screen listeners
        // receive events only once this registration has run.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.register(ScrollHandler.class);
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        Screen screen = event.getNewScreen();
        // The opening event can carry a null screen, and nothing is logged for it.
        if (screen == null) {
            return;
        }
        String screenClassName = screen.getClass().getName();
        // Both substrings must appear, for example a class in the dev.emi.emi package whose name
        // contains RecipeScreen.
        if (screenClassName.contains("dev.emi.emi") && screenClassName.contains("RecipeScreen")) {
            System.out.println("MinecoloniesEMI: EMI Recipe Screen opening: " + screenClassName);

            // Any exception from the EMI lookup is swallowed, so a failure only loses log output
            // and never stops the screen from opening.
            try {
                dev.emi.emi.api.stack.EmiStackInteraction interaction = dev.emi.emi.api.EmiApi.getHoveredStack(false);
                if (interaction != null && interaction.getStack() != null) {
                    dev.emi.emi.api.stack.EmiIngredient ingredient = interaction.getStack();
                    if (!ingredient.isEmpty()) {
                        java.util.List<dev.emi.emi.api.stack.EmiStack> stacks = ingredient.getEmiStacks();
                        if (!stacks.isEmpty()) {
                            // An ingredient may hold several stacks, and only the first one is
                            // logged.
                            dev.emi.emi.api.stack.EmiStack clickedStack = stacks.get(0);
                            net.minecraft.world.item.ItemStack itemStack = clickedStack.getItemStack();

                            System.out.println("MinecoloniesEMI: Recipe opened for item: "
                                    + itemStack.getDisplayName().getString());
                            System.out.println("MinecoloniesEMI: Item key: " + clickedStack.getKey());

                            boolean hasCustomData = itemStack.has(net.minecraft.core.component.DataComponents.CUSTOM_DATA);
                            System.out.println("MinecoloniesEMI: Has Custom Data (NBT): " + hasCustomData);

                            // Only stacks carrying the CUSTOM_DATA component print a tag, and the
                            // null check guards get returning nothing.
                            if (hasCustomData) {
                                net.minecraft.world.item.component.CustomData customData = itemStack.get(net.minecraft.core.component.DataComponents.CUSTOM_DATA);
                                if (customData != null) {
                                    System.out.println(
                                            "MinecoloniesEMI: Custom Data (NBT): " + customData.copyTag());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }
}

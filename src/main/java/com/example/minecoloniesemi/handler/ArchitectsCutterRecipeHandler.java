package com.example.minecoloniesemi.handler;

import com.example.minecoloniesemi.recipe.MutableArchitectsCutterRecipe;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Recipe handler for MineColonies Architect's Cutter Mutable recipes.
 * Integrates with EMI to enable autofill from player inventory.
 */
public class ArchitectsCutterRecipeHandler implements StandardRecipeHandler<AbstractContainerMenu> {
    
    /**
     * Every slot except index 2, the output, may supply items. This includes the secondary input
     * slot 1 and all player inventory slots.
     */
    @Override
    public List<Slot> getInputSources(AbstractContainerMenu handler) {
        List<Slot> sources = new ArrayList<>();
        
        // Add all slots except the output slot
        for (int i = 0; i < handler.slots.size(); i++) {
            Slot slot = handler.getSlot(i);
            // Skip slot 2 (output)
            if (i != 2) {
                sources.add(slot);
            }
        }
        
        return sources;
    }
    
    @Override
    public List<Slot> getCraftingSlots(AbstractContainerMenu handler) {
        // Slot 0 is the primary input, slot 1 the secondary input
        List<Slot> craftingSlots = new ArrayList<>();
        
        // The size checks keep a menu with fewer slots from throwing on getSlot.
        if (handler.slots.size() > 0) {
            craftingSlots.add(handler.getSlot(0)); // Primary input
        }
        if (handler.slots.size() > 1) {
            craftingSlots.add(handler.getSlot(1)); // Secondary input/material
        }
        
        return craftingSlots;
    }
    
    @Override
    public boolean supportsRecipe(EmiRecipe recipe) {
        // Only handle active MutableArchitectsCutterRecipe
        return recipe instanceof MutableArchitectsCutterRecipe && ((MutableArchitectsCutterRecipe) recipe).isActive();
    }
    
    @Override
    public boolean craft(EmiRecipe recipe, EmiCraftContext context) {
        // The output variant is selected before the slots are filled. A failed selection is only
        // logged and never stops the default fill.
        if (recipe instanceof MutableArchitectsCutterRecipe && context.getScreenHandler() != null) {
            try {
                selectRecipeOutput(context.getScreenHandler(), (MutableArchitectsCutterRecipe) recipe);
            } catch (Exception e) {
                System.out.println("[AUTOFILL ERROR] Pre-selection failed: " + e);
            }
        }
        
        // Call the default craft logic (fills inventory slots)
        return StandardRecipeHandler.super.craft(recipe, context);
    }

    /**
     * This retries every 100 ms on a background thread, but every selection attempt runs back on
     * the client thread through Minecraft.execute. After 20 retries, about 2 seconds, it stops
     * without selecting anything.
     */
    private void attemptSelectionWithRetry(AbstractContainerMenu handler, MutableArchitectsCutterRecipe recipe, int attempt) {
        if (attempt > 20) return; // Give up after ~2 seconds

        if (hasRecipes(handler)) {
            try {
                selectRecipeOutput(handler, recipe);
            } catch (Exception e) {
                // Ignore errors, best effort
            }
        } else {
            new Thread(() -> {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {}
                Minecraft.getInstance().execute(() -> attemptSelectionWithRetry(handler, recipe, attempt + 1));
            }).start();
        }
    }

    /**
     * This reflectively checks that the cutter container has a non-empty recipes list. A wrong
     * class, a missing field or an access failure all count as false.
     */
    private boolean hasRecipes(AbstractContainerMenu handler) {
        try {
            if (!handler.getClass().getName().contains("ArchitectsCutterContainer")) return false;
            Field recipesField = handler.getClass().getDeclaredField("recipes");
            recipesField.setAccessible(true);
            List<?> recipes = (List<?>) recipesField.get(handler);
            return recipes != null && !recipes.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reflectively selects the correct output variant.
     * Strategy:
     * 1. Scan ModBlocks.getOrComputeItemGroups() for a matching output item & data.
     * 2. If found, navigate the container to correct group.
     * 3. Click the correct variant.
     */
    private void selectRecipeOutput(AbstractContainerMenu handler, MutableArchitectsCutterRecipe recipe) {
        try {
            if (!handler.getClass().getName().contains("ArchitectsCutterContainer")) return;

            // 1. Get ModBlocks.getInstance().getOrComputeItemGroups()
            Class<?> modBlocksClass = Class.forName("com.ldtteam.domumornamentum.block.ModBlocks");
            Class<?> containerClass = handler.getClass();

            Method getInstance = modBlocksClass.getMethod("getInstance");
            Object modBlocksInstance = getInstance.invoke(null);

            Method getGroups = modBlocksClass.getMethod("getOrComputeItemGroups");
            // The group order comes from this map's key iteration order. The button ids worked out
            // below are only correct if that order matches the container's own button order.
            Map<ResourceLocation, List<ItemStack>> groups = (Map<ResourceLocation, List<ItemStack>>) getGroups.invoke(modBlocksInstance);

            if (groups == null || groups.isEmpty()) {
                System.out.println("[AUTOFILL ERROR] ModBlocks groups are empty!");
                return;
            }

            // 2. Find target item in groups
            ItemStack desiredOutput = recipe.getOutputs().get(0).getItemStack();
            Item desiredItem = desiredOutput.getItem();
            
            int groupIndex = -1;
            int variantIndex = -1;
            ResourceLocation targetGroupKey = null;
            List<ResourceLocation> groupKeys = new ArrayList<>(groups.keySet());

            // Strict search
            for (int g = 0; g < groupKeys.size(); g++) {
                ResourceLocation key = groupKeys.get(g);
                List<ItemStack> variants = groups.get(key);
                for (int v = 0; v < variants.size(); v++) {
                    ItemStack variant = variants.get(v);
                    // The first matching variant wins, searching groups first and then variants
                    // within each group.
                    if (isVariantMatch(variant, desiredOutput)) {
                        groupIndex = g;
                        variantIndex = v;
                        targetGroupKey = key;
                        break;
                    }
                }
                if (groupIndex != -1) break;
            }

            if (groupIndex == -1) {
                System.out.println("[AUTOFILL] Could not find group/variant for item: " + desiredItem.getDescriptionId());
                return;
            }

            System.out.println("[AUTOFILL] Found Group " + groupIndex + " (" + targetGroupKey + "), Variant " + variantIndex);

            // 3. Navigate to correct Group
            // Check current group to avoid unnecessary clicks
            Method getCurrentGroup = containerClass.getMethod("getCurrentGroup");
            ResourceLocation currentGroup = (ResourceLocation) getCurrentGroup.invoke(handler);

            // The group is switched only when it differs, so there are no redundant button clicks.
            if (!Objects.equals(currentGroup, targetGroupKey)) {
                System.out.println("[AUTOFILL] Switching group to " + groupIndex);

                // Send the button click to the server
                Minecraft.getInstance().gameMode.handleInventoryButtonClick(handler.containerId, groupIndex);

                // Also apply the click on the client-side container
                try {
                    // Find the player parameter type dynamically
                    Method clickMethod = null;
                    // The click method is picked by its signature: (player-like, int) returning
                    // boolean. The first public method that fits is used.
                    for (Method m : containerClass.getMethods()) {
                        if (m.getParameterCount() == 2 &&
                            (m.getParameterTypes()[0].isAssignableFrom(Minecraft.getInstance().player.getClass()) ||
                             m.getParameterTypes()[0].getName().contains("Player")) &&
                            m.getParameterTypes()[1] == int.class &&
                            m.getReturnType() == boolean.class) {
                            clickMethod = m;
                            break;
                        }
                    }
                    if (clickMethod != null) {
                        clickMethod.invoke(handler, Minecraft.getInstance().player, groupIndex);
                    }
                } catch (Exception e) {
                    // Ignore backup method failure
                }
            }

            // 4. Click Variant
            // Variant button IDs = groups.size() + index
            int variantClickId = groups.size() + variantIndex;
            System.out.println("[AUTOFILL] Selecting variant " + variantClickId);

            // Send the button click to the server
            Minecraft.getInstance().gameMode.handleInventoryButtonClick(handler.containerId, variantClickId);

            // Also apply the click on the client-side container
            try {
                // Find the player parameter type dynamically
                Method clickMethod = null;
                for (Method m : containerClass.getMethods()) {
                    if (m.getParameterCount() == 2 &&
                        (m.getParameterTypes()[0].isAssignableFrom(Minecraft.getInstance().player.getClass()) ||
                         m.getParameterTypes()[0].getName().contains("Player")) &&
                        m.getParameterTypes()[1] == int.class &&
                        m.getReturnType() == boolean.class) {
                        clickMethod = m;
                        break;
                    }
                }
                if (clickMethod != null) {
                    clickMethod.invoke(handler, Minecraft.getInstance().player, variantClickId);
                }
            } catch (Exception e) {
                // Ignore backup method failure
            }

        } catch (Exception e) {
            System.out.println("[AUTOFILL ERROR] Reflected selection failed: " + e.toString());
            e.printStackTrace();
        }
    }
    
    /**
     * Items must be identical. Custom data is compared with "textureData" removed from both sides,
     * so texture choice never affects the match; a side without custom data compares as empty.
     */
    private boolean isVariantMatch(ItemStack variant, ItemStack desired) {
        if (variant.getItem() != desired.getItem()) return false;

        // Compare custom data, ignoring "textureData"
        CustomData variantCustomData = variant.get(DataComponents.CUSTOM_DATA);
        CustomData desiredCustomData = desired.get(DataComponents.CUSTOM_DATA);

        CompoundTag vCopy = variantCustomData == null ? new CompoundTag() : variantCustomData.copyTag();
        CompoundTag dCopy = desiredCustomData == null ? new CompoundTag() : desiredCustomData.copyTag();
        vCopy.remove("textureData");
        dCopy.remove("textureData");
        return vCopy.equals(dCopy);
    }
}

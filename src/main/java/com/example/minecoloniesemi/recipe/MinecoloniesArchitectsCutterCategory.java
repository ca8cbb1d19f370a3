/*
 * Supplies the one EMI recipe category for Architect's Cutter entries, exposed through a shared
 * static instance. Its icon is resolved once, at construction, from the block registry, falling
 * back to the vanilla stonecutter when that block cannot be found or the lookup throws.
 */
package com.example.minecoloniesemi.recipe;

import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class MinecoloniesArchitectsCutterCategory extends EmiRecipeCategory {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("minecoloniesemi", "architects_cutter");
    /**
     * Built eagerly when the class loads, so the icon lookup in the constructor runs at that
     * moment and its result is kept for the life of the category.
     */
    public static final MinecoloniesArchitectsCutterCategory ARCHITECTS_CUTTER = new MinecoloniesArchitectsCutterCategory();

    private MinecoloniesArchitectsCutterCategory() {
        super(ID, getArchitectsCutterIcon());
    }

    /**
     * An id absent from the defaulted block registry resolves to air, so both null and air count
     * as missing; any exception is logged to standard output, and both cases fall through to the
     * stonecutter icon.
     */
    private static EmiStack getArchitectsCutterIcon() {
        try {
            Block cutterBlock = BuiltInRegistries.BLOCK.get(
                    ResourceLocation.fromNamespaceAndPath("domum_ornamentum", "architectscutter")
            );
            if (cutterBlock != null && cutterBlock != Blocks.AIR) {
                return EmiStack.of(new ItemStack(cutterBlock));
            }
        } catch (Exception e) {
            System.out.println("MinecoloniesEMI: Could not load Architect's Cutter icon: " + e.getMessage());
        }
        return EmiStack.of(new ItemStack(Blocks.STONECUTTER));
    }

    @Override
    public Component getName() {
        return Component.literal("Minecolonies EMI Architects Cutter");
    }
}

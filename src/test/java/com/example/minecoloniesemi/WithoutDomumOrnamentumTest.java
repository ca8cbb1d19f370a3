/*
 * Starts the game with start(false), where the Architects Cutter menu is not available. It checks
 * that the plugin still registers both categories and the materials recipe, uses the stonecutter
 * as the cutter icon and shows a hint when no list has been saved.
 */
package com.example.minecoloniesemi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.minecoloniesemi.recipe.MinecoloniesArchitectsCutterCategory;
import com.example.minecoloniesemi.recipe.MinecoloniesEmiRecipeCategory;
import com.example.minecoloniesemi.recipe.MinecoloniesMaterialsRecipe;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.registry.EmiRecipes;
import dev.emi.emi.screen.RecipeScreen;
import example.ExampleClient;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WithoutDomumOrnamentumTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() {
        Minecraft.getInstance().gameDirectory = gameDir.toFile();
        ExampleClient.start(false);
    }

    @Test
    void pluginRegistersTheRestWithoutTheCutterMenu() {
        EmiRegistry registry = EmiRecipes.registry;
        // Without the cutter menu, no recipe handler is registered at all.
        assertTrue(registry.handlers.isEmpty());
        assertTrue(registry.categories.containsAll(List.of(MinecoloniesEmiRecipeCategory.MATERIALS, MinecoloniesArchitectsCutterCategory.ARCHITECTS_CUTTER)));
        assertTrue(registry.recipes.stream().anyMatch(r -> r instanceof MinecoloniesMaterialsRecipe));
        // The cutter category falls back to the vanilla stonecutter icon.
        assertSame(Items.STONECUTTER, MinecoloniesArchitectsCutterCategory.ARCHITECTS_CUTTER.icon.getItemStack().getItem());
    }

    @Test
    void withNoSavedListTheMaterialsRecipeShowsTheHint() {
        MinecoloniesMaterialsRecipe recipe = (MinecoloniesMaterialsRecipe) EmiRecipes.registry.recipes.stream()
                .filter(r -> r instanceof MinecoloniesMaterialsRecipe).findFirst().orElseThrow();
        EmiApi.displayRecipe(recipe);

        // The temporary directory holds no saved list, so the recipe shows two lines of hint text
        // at x 10, y 10 and 22, with a height of 40.
        assertEquals(40, recipe.getDisplayHeight());
        assertEquals(List.of("text \"No materials loaded\" at (10, 10)", "text \"Click 'Export to EMI' on Resource Scroll\" at (10, 22)"),
                ((RecipeScreen) Minecraft.getInstance().screen).widgets);
    }
}

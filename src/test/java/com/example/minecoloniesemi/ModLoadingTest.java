/*
 * Tests what loading the mod registers: the materials_list item with its name, tooltip and stack
 * size, the client hooks that decorate resource list windows and log EMI recipe screens, and the
 * EMI plugin's categories, cutter handler, item comparisons and recipe filtering. One game started
 * in start serves all tests.
 */
package com.example.minecoloniesemi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.minecoloniesemi.handler.ArchitectsCutterRecipeHandler;
import com.example.minecoloniesemi.recipe.MinecoloniesArchitectsCutterCategory;
import com.example.minecoloniesemi.recipe.MinecoloniesEmiRecipeCategory;
import com.example.minecoloniesemi.recipe.MinecoloniesMaterialsRecipe;
import com.example.minecoloniesemi.util.MaterialsListItem;
import com.minecolonies.core.client.gui.WindowResourceList;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.Comparison;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiRecipes;
import example.ExampleClient;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLoadingTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() {
        Minecraft.getInstance().gameDirectory = gameDir.toFile();
        ExampleClient.start(true);
    }

    @Test
    void modLoadingRegistersTheItemAndTheClientHandlers() {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("minecolonies_emi_addon", "materials_list"));
        assertInstanceOf(MaterialsListItem.class, item);
        // The registered item and the mod's holder return the same object.
        assertSame(item, MinecoloniesEmiAddon.MATERIALS_LIST_ITEM.get());

        // ScrollHandler reaches the game bus only through client setup
        WindowResourceList window = new WindowResourceList(List.of());
        ExampleClient.openWindow(window);
        // A tooltip on the hitbox after opening shows that the client setup hook ran.
        assertNotNull(window.findPaneByID("emi_export_hitbox").getHoverPane());
        String printed = Console.capture(() -> EmiApi.displayRecipe(EmiRecipes.manager.recipes.get(0)));
        // Opening any recipe screen logs the class of that screen.
        assertTrue(printed.contains("MinecoloniesEMI: EMI Recipe Screen opening: dev.emi.emi.screen.RecipeScreen"), printed);
    }

    @Test
    void materialsListItemIsNamedExplainedAndSingle() {
        Item item = MinecoloniesEmiAddon.MATERIALS_LIST_ITEM.get();
        ItemStack stack = new ItemStack(item);
        List<Component> tooltip = new ArrayList<>();
        // Null is passed for the tooltip context and flag, so the item's hover text must not
        // depend on them.
        item.appendHoverText(stack, null, tooltip, null);

        assertEquals("Minecolonies Materials List", stack.getDisplayName().getString());
        // §7 and §8 are Minecraft formatting codes for gray and dark gray, and they stay part of
        // the string.
        assertEquals(List.of("§7Required materials for building", "§8This item is not obtainable"),
                tooltip.stream().map(Component::getString).toList());
        // A materials list cannot stack beyond one item.
        assertEquals(1, stack.getMaxStackSize());
    }

    @Test
    void pluginRegistersCategoriesRecipeHandlerAndComparisons() {
        EmiRegistry registry = EmiRecipes.registry;
        assertTrue(registry.categories.containsAll(List.of(MinecoloniesEmiRecipeCategory.MATERIALS, MinecoloniesArchitectsCutterCategory.ARCHITECTS_CUTTER)));
        // The materials recipe lists the materials list item as its only output.
        EmiRecipe materials = registry.recipes.stream().filter(r -> r instanceof MinecoloniesMaterialsRecipe).findFirst().orElseThrow();
        assertEquals(List.of(EmiStack.of(MinecoloniesEmiAddon.MATERIALS_LIST_ITEM.get())), materials.getOutputs());
        assertInstanceOf(ArchitectsCutterRecipeHandler.class,
                registry.handlers.get(BuiltInRegistries.MENU.get(ResourceLocation.parse("domum_ornamentum:architects_cutter"))));
        // With Domum Ornamentum present, the cutter category's icon is the architects cutter block
        // item.
        assertEquals(BuiltInRegistries.ITEM.get(ResourceLocation.parse("domum_ornamentum:architectscutter")),
                MinecoloniesArchitectsCutterCategory.ARCHITECTS_CUTTER.icon.getItemStack().getItem());

        for (Item item : BuiltInRegistries.ITEM) {
            boolean domum = BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("domum_ornamentum");
            // Every Domum Ornamentum item compares by components, so blocks that differ only in
            // texture stay apart. Every other item has no registered comparison.
            assertEquals(domum ? Comparison.compareComponents() : null, registry.comparisons.get(item), item.toString());
        }
        // Domum Ornamentum's own stonecutting recipes are dropped, the others stay
        assertEquals(List.of(ResourceLocation.parse("stone_bricks_from_stone_stonecutting")), registry.recipes.stream()
                .filter(r -> r.getCategory().id.getPath().equals("stonecutting")).map(EmiRecipe::getId).toList());
    }
}

/*
 * Tests the export button the mod adds to MineColonies' resource list window and what an export
 * produces. The areas covered are hover feedback, which resources a click sends, the layout of the
 * required-materials recipe, saving to config/minecolonies_emi_cache.nbt and the log printed when
 * a recipe screen opens. hoverExportButton opens a window and places the cursor inside the hitbox
 * pane. The tests then read panes by id and the shown screen's widgets as strings. All of them
 * share one game started in start.
 */
package com.example.minecoloniesemi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.minecoloniesemi.handler.RecipePersistenceHandler;
import com.example.minecoloniesemi.util.MaterialEntry;
import com.example.minecoloniesemi.util.MaterialsDataHolder;
import com.ldtteam.blockui.BOScreen;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.PaneBuilders;
import com.ldtteam.blockui.Window;
import com.ldtteam.domumornamentum.DomumOrnamentum;
import com.ldtteam.domumornamentum.component.TextureData;
import com.minecolonies.core.client.gui.WindowResourceList;
import com.minecolonies.core.colony.buildings.utils.BuildingBuilderResource;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiRecipes;
import dev.emi.emi.screen.RecipeScreen;
import example.ExampleClient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() {
        Minecraft.getInstance().gameDirectory = gameDir.toFile();
        ExampleClient.start(true);
    }

    static EmiRecipe materialsRecipe() {
        // The single required-materials recipe, which each updateAndShowMaterials call fills anew.
        return EmiRecipes.manager.byId.get(ResourceLocation.parse("minecoloniesemi:required_materials"));
    }

    static BOScreen hoverExportButton(Window window) {
        BOScreen screen = ExampleClient.openWindow(window);
        Pane hitbox = window.findPaneByID("emi_export_hitbox");
        // Offsetting by 1 puts the cursor inside the hitbox, because a pane counts x and y as
        // inside and x + width and y + height as outside.
        ExampleClient.moveCursor(screen, hitbox.getX() + 1, hitbox.getY() + 1);
        return screen;
    }

    @Test
    void exportButtonHasItsTooltipAndGrowsWhileHovered() {
        WindowResourceList window = new WindowResourceList(List.of());
        // The button panes already exist before the window is opened, so their resting size and
        // position can be recorded first.
        Pane bg = window.findPaneByID("emi_export_bg");
        Pane icon = window.findPaneByID("emi_export_icon");
        int width = bg.getWidth();
        int iconX = icon.getX();
        BOScreen screen = hoverExportButton(window);

        assertEquals("Export to EMI", ((PaneBuilders.Tooltip) window.findPaneByID("emi_export_hitbox").getHoverPane()).getText().getString());
        // While hovered, the background is 2 wider and the icon moves 2 to the right. Moving the
        // cursor to (0, 0) restores both.
        assertEquals(width + 2, bg.getWidth());
        assertEquals(iconX + 2, icon.getX());
        ExampleClient.moveCursor(screen, 0, 0);
        assertEquals(width, bg.getWidth());
        assertEquals(iconX, icon.getX());

        // Another BlockUI window with the same panes is left alone
        Window other = new Window(ResourceLocation.parse("minecolonies:gui/windowresourcescroll.xml"));
        hoverExportButton(other);
        // The plain Window gets no tooltip and no growth, although it is built from the same
        // layout file as the resource list.
        assertNull(other.findPaneByID("emi_export_hitbox").getHoverPane());
        assertEquals(width, other.findPaneByID("emi_export_bg").getWidth());
    }

    @Test
    void exportClickShowsWhatThePlayerLacks() {
        // Only the negative amounts are exported, as positive needs: -5 gives 5 and -64 gives 64.
        // Cobblestone at 0 and stone at 3 are left out.
        List<BuildingBuilderResource> resources = List.of(
                new BuildingBuilderResource(CutterTest.stack("oak_planks"), -5, "Oak Planks"),
                new BuildingBuilderResource(CutterTest.stack("cobblestone"), 0, "Cobblestone"),
                new BuildingBuilderResource(CutterTest.stack("stone"), 3, "Stone"),
                new BuildingBuilderResource(CutterTest.stack("stone_bricks"), -64, "Stone Bricks"));
        BOScreen screen = hoverExportButton(new WindowResourceList(resources));
        // click reports true when the button takes the click, and the click sound goes to
        // System.out, which Console captures.
        String printed = Console.capture(() -> assertTrue(ExampleClient.click(screen)));

        List<MaterialEntry> held = MaterialsDataHolder.getMaterials();
        assertEquals(List.of("Oak Planks 5", "Stone Bricks 64"), held.stream().map(e -> e.getItemName() + " " + e.getQuantityNeeded()).toList());
        assertTrue(printed.contains("[SOUND] Playing minecraft:ui.button.click"), printed);
        RecipeScreen shown = (RecipeScreen) Minecraft.getInstance().screen;
        assertTrue(shown.widgets.stream().map(Object::toString).toList().containsAll(
                List.of("slot minecraft:oak_planks x5 at (0, 15)", "slot minecraft:stone_bricks x64 at (18, 15)")), shown.widgets.toString());
    }

    @Test
    void clickWithNothingMissingIsNotTaken() {
        // A list whose only resource is at 0 has nothing to export.
        BOScreen screen = hoverExportButton(new WindowResourceList(List.of(new BuildingBuilderResource(CutterTest.stack("stone"), 0, "Stone"))));

        assertFalse(ExampleClient.click(screen));
        // The click is not taken, and the same screen stays open.
        assertSame(screen, Minecraft.getInstance().screen);
    }

    @Test
    void materialsRecipeShowsEightSlotsARowAndTheOutput() {
        List<MaterialEntry> materials = new ArrayList<>();
        // Nine entries with quantities 1 to 9 fill one full row of eight and start a second row.
        for (int i = 1; i <= 9; i++) {
            materials.add(new MaterialEntry(CutterTest.stack("oak_planks"), i, "Oak Planks"));
        }
        MinecoloniesEmiPlugin.updateAndShowMaterials(materials, true);

        List<String> widgets = ((RecipeScreen) Minecraft.getInstance().screen).widgets.stream().map(Object::toString).toList();
        // Eleven widgets: the title, nine slots and the output slot.
        assertEquals(11, widgets.size());
        assertEquals("text \"Required Materials\" at (0, 0)", widgets.get(0));
        // The eighth slot ends the first row at x 126, which is 7 × 18.
        assertEquals("slot minecraft:oak_planks x8 at (126, 15)", widgets.get(8));
        // The ninth slot wraps to x 0 on the next row, 18 below 15.
        assertEquals("slot minecraft:oak_planks x9 at (0, 33)", widgets.get(9));
        assertEquals("slot minecolonies_emi_addon:materials_list x1 at (130, 0) output of minecoloniesemi:required_materials", widgets.get(10));
        // Two rows give a height of 56, while the empty hint in WithoutDomumOrnamentumTest gives
        // 40.
        assertEquals(56, materialsRecipe().getDisplayHeight());
    }

    @Test
    void exportSavesTheListWithItsComponents() {
        ItemStack shingle = CutterTest.stack("domum_ornamentum:shingle");
        shingle.set(DomumOrnamentum.TEXTURE_DATA, new TextureData(Map.of(ResourceLocation.parse("main"), BuiltInRegistries.BLOCK.get(ResourceLocation.parse("oak_planks")))));
        CompoundTag data = new CompoundTag();
        data.putString("type", "straight");
        shingle.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        // Passing false stores and saves the list without opening the recipe screen.
        MinecoloniesEmiPlugin.updateAndShowMaterials(List.of(new MaterialEntry(shingle, 12, "Oak Shingle")), false);

        assertTrue(Files.exists(gameDir.resolve("config/minecolonies_emi_cache.nbt")));
        MaterialEntry loaded = RecipePersistenceHandler.load().get(0);
        // EMI compares Domum Ornamentum items by their components (see ModLoadingTest), so this
        // equality also covers the texture and custom data that were read back from the file.
        assertEquals(EmiStack.of(shingle), EmiStack.of(loaded.getItemStack()));
        assertEquals("Oak Shingle 12", loaded.getItemName() + " " + loaded.getQuantityNeeded());
    }

    @Test
    void recipeScreenLogsTheHoveredStack() {
        ItemStack panel = CutterTest.stack("domum_ornamentum:panel");
        CompoundTag data = new CompoundTag();
        data.putString("type", "framed");
        panel.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        // The hovered stack is what the log describes when a recipe screen opens.
        EmiApi.setHoveredStack(EmiStack.of(panel));
        // Any recipe screen triggers the log; the materials recipe is simply one that is always
        // registered.
        String printed = Console.capture(() -> EmiApi.displayRecipe(materialsRecipe()));

        // The untextured panel is logged as "Panel", its item key and its raw custom data.
        assertTrue(printed.contains("MinecoloniesEMI: Recipe opened for item: Panel"), printed);
        assertTrue(printed.contains("MinecoloniesEMI: Item key: domum_ornamentum:panel"), printed);
        assertTrue(printed.contains("MinecoloniesEMI: Custom Data (NBT): {type:\"framed\"}"), printed);
    }
}

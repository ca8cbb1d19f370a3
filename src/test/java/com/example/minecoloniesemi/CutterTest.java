/*
 * Tests how an export builds Architects Cutter recipes and how those recipes are filled into the
 * cutter menu. MinecoloniesEmiPlugin.updateAndShowMaterials turns each Domum Ornamentum block that
 * has textures into a MutableArchitectsCutterRecipe with a numbered id, and the tests check its
 * inputs and outputs, its place in EMI's indexes, its widgets and the two handlers that fill an
 * ArchitectsCutterContainer. The helpers build textured stacks (domum), export them (export),
 * render a recipe as text (describe) and prepare an inventory and menu before a handler runs
 * (fill). All tests share one game, started once in start, and EMI's global recipe manager.
 * Recipes left by one export are reused and rewritten by the next.
 */
package com.example.minecoloniesemi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.minecoloniesemi.handler.ArchitectsCutterFillHandler;
import com.example.minecoloniesemi.handler.ArchitectsCutterRecipeHandler;
import com.example.minecoloniesemi.recipe.MutableArchitectsCutterRecipe;
import com.example.minecoloniesemi.util.MaterialEntry;
import com.ldtteam.domumornamentum.DomumOrnamentum;
import com.ldtteam.domumornamentum.component.TextureData;
import com.ldtteam.domumornamentum.container.ArchitectsCutterContainer;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.bom.BoM;
import dev.emi.emi.recipe.EmiStonecuttingRecipe;
import dev.emi.emi.registry.EmiRecipes;
import dev.emi.emi.screen.RecipeScreen;
import example.ExampleClient;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CutterTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() {
        // The game directory has to be set before start, so that files the mod writes, such as the
        // cache under config, land in the temporary directory.
        Minecraft.getInstance().gameDirectory = gameDir.toFile();
        // Passes true; WithoutDomumOrnamentumTest passes false and then finds no cutter menu
        // handler and a stonecutter icon.
        ExampleClient.start(true);
    }

    static ItemStack stack(String id) {
        // An id without a namespace is parsed into the minecraft namespace, so "stone" gives
        // minecraft:stone.
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)));
    }

    /** A Domum Ornamentum block textured with the given blocks, one a part. */
    static ItemStack domum(String block, String... materials) {
        // The LinkedHashMap keeps the given order of the materials, so part0 is the first
        // material, part1 the second, and so on.
        Map<ResourceLocation, net.minecraft.world.level.block.Block> parts = new LinkedHashMap<>();
        for (int i = 0; i < materials.length; i++) {
            // A material given twice becomes two parts. The shingle in the first test lists
            // oak_planks twice, yet its recipe shows oak_planks as a single input.
            parts.put(ResourceLocation.parse("part" + i), BuiltInRegistries.BLOCK.get(ResourceLocation.parse(materials[i])));
        }
        ItemStack stack = stack("domum_ornamentum:" + block);
        // With no materials the map is empty, and export then builds no recipe for the block (see
        // panel in the first test).
        stack.set(DomumOrnamentum.TEXTURE_DATA, new TextureData(parts));
        return stack;
    }

    static EmiRecipe export(ItemStack... stacks) {
        List<MaterialEntry> materials = new ArrayList<>();
        for (ItemStack stack : stacks) {
            materials.add(new MaterialEntry(stack, 3, stack.getDisplayName().getString()));
        }
        // The flag is false here. ExportTest passes true when it goes on to read the recipe screen
        // that is shown.
        MinecoloniesEmiPlugin.updateAndShowMaterials(materials, false);
        // Returns whatever recipe holds slot 0 at the time, which is only the recipe for this
        // export if the export contained at least one textured block.
        return EmiRecipes.manager.byId.get(ResourceLocation.parse("minecolonies_emi_addon:architects_cutter_0"));
    }

    static String describe(EmiRecipe recipe) {
        // Takes the first stack of each input and sorts them by item id, so the order of the parts
        // does not affect the result. Each output is printed as its count and item.
        return recipe.getInputs().stream().map(i -> i.getEmiStacks().get(0).getItemStack().getItem().toString()).sorted().toList()
                + " -> " + recipe.getOutputs().stream().map(o -> o.getItemStack().getCount() + " " + o.getItemStack().getItem()).toList();
    }

    @Test
    void exportMakesACutterRecipeForEachTexturedBlock() {
        // Of the four stacks, only the textured shingle and pillar become recipes, numbered 0 and
        // 1. The plain oak planks and the untextured panel get none, so slot 2 stays absent.
        export(domum("shingle", "oak_planks", "spruce_planks", "oak_planks"), stack("oak_planks"), domum("panel"), domum("pillar", "stone"));
        MutableArchitectsCutterRecipe first = (MutableArchitectsCutterRecipe) EmiRecipes.manager.byId.get(ResourceLocation.parse("minecolonies_emi_addon:architects_cutter_0"));
        MutableArchitectsCutterRecipe second = (MutableArchitectsCutterRecipe) EmiRecipes.manager.byId.get(ResourceLocation.parse("minecolonies_emi_addon:architects_cutter_1"));

        assertEquals("[minecraft:oak_planks, minecraft:spruce_planks] -> [8 domum_ornamentum:shingle]", describe(first));
        assertEquals("[minecraft:stone] -> [1 domum_ornamentum:pillar]", describe(second));
        assertFalse(EmiRecipes.manager.byId.containsKey(ResourceLocation.parse("minecolonies_emi_addon:architects_cutter_2")));

        // A later export rewrites the existing recipe objects in place: first now describes the
        // panel. The unused slot 1 is kept but made inactive and emptied, so a reference held by
        // the caller stays valid.
        export(domum("panel", "stone_bricks"));
        assertEquals("[minecraft:stone_bricks] -> [4 domum_ornamentum:panel]", describe(first));
        assertFalse(second.isActive());
        assertEquals(List.of(), second.getOutputs());
    }

    @Test
    void cutterRecipesLeadEmiIndexForTheirOutputs() {
        ItemStack panel = stack("domum_ornamentum:panel");
        // The textures are given through a textureData compound in custom data rather than through
        // the TextureData component. The export still recognises them.
        CompoundTag data = new CompoundTag();
        CompoundTag texture = new CompoundTag();
        texture.putString("main", "minecraft:stone_bricks");
        data.put("textureData", texture);
        panel.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        EmiStack plainPanel = EmiStack.of(stack("domum_ornamentum:panel"));
        EmiRecipe other = new EmiStonecuttingRecipe(ResourceLocation.parse("panel_from_stone"), EmiStack.of(stack("stone")), plainPanel);
        // A stonecutting recipe is indexed under the plain panel beforehand, so the test can show
        // that the cutter recipe takes its place.
        EmiRecipes.manager.byOutput.put(plainPanel, new ArrayList<>(List.of(other)));
        EmiRecipe recipe = export(panel);

        assertTrue(EmiRecipes.manager.recipes.contains(recipe));
        // The export registers the recipe under both the textured stack and the plain panel, and
        // the stonecutting recipe is gone from the plain panel's list. The recipe also becomes the
        // default in both the manager and BoM.
        assertEquals(List.of(recipe), EmiRecipes.manager.byOutput.get(EmiStack.of(panel)));
        assertEquals(List.of(recipe), EmiRecipes.manager.byOutput.get(plainPanel));
        assertEquals(recipe.getId(), EmiRecipes.manager.defaults.get(EmiStack.of(panel)));
        assertEquals(recipe, BoM.defaults.get(EmiStack.of(panel)));
    }

    @Test
    void cutterRecipeShowsUpToThreeInputsTheArrowAndTheOutput() {
        MutableArchitectsCutterRecipe recipe = new MutableArchitectsCutterRecipe(9);
        EmiApi.displayRecipe(recipe);
        // A recipe that has not yet been given any content shows no widgets at all.
        assertEquals(List.of(), ((RecipeScreen) Minecraft.getInstance().screen).widgets);

        // Four inputs are given, but the display keeps only the first three.
        recipe.updateRecipe(List.of(stack("stone"), stack("oak_planks"), stack("spruce_planks"), stack("cobblestone")), domum("shingle"));
        EmiApi.displayRecipe(recipe);
        // Input slots sit 18 pixels apart at x 0, 18 and 36, followed by the arrow at 60 and the
        // output at 90. The output's id carries the number 9 passed to the constructor.
        assertEquals(List.of("slot minecraft:stone x1 at (0, 0)", "slot minecraft:oak_planks x1 at (18, 0)", "slot minecraft:spruce_planks x1 at (36, 0)",
                "arrow at (60, 1) filling in 5000 ms", "slot domum_ornamentum:shingle x1 at (90, 0) output of minecolonies_emi_addon:architects_cutter_9"),
                ((RecipeScreen) Minecraft.getInstance().screen).widgets.stream().map(Object::toString).toList());
    }

    static ArchitectsCutterContainer fill(EmiRecipe recipe, StandardRecipeHandler<AbstractContainerMenu> handler) {
        Minecraft mc = Minecraft.getInstance();
        // Clears earlier button clicks so that the later assertions see only this craft's clicks.
        mc.gameMode.sentButtonClicks.clear();
        // Inventory index 5 appears in the menu as slot 3 + 5, which lets the tests count the
        // stone left behind: 10 minus the 1 moved gives 9.
        mc.player.inventory.set(5, new ItemStack(stack("stone").getItem(), 10));
        // Container id 7 is the prefix of every recorded click, for example "7:2".
        ArchitectsCutterContainer menu = new ArchitectsCutterContainer(7, mc.player);
        EmiCraftContext<AbstractContainerMenu> context = new EmiCraftContext<>(menu);
        assertTrue(handler.craft(recipe, context));
        return menu;
    }

    @Test
    void autofillPicksGroupAndVariantAndMovesTheMaterials() {
        ArchitectsCutterRecipeHandler handler = (ArchitectsCutterRecipeHandler) EmiRecipes.registry.handlers.get(BuiltInRegistries.MENU.get(DomumOrnamentum.id("architects_cutter")));
        EmiRecipe recipe = export(domum("pillar", "stone"));
        // The handler accepts the exported recipe, but not a recipe that was never updated (number
        // 8) and not the materials recipe.
        assertTrue(handler.supportsRecipe(recipe));
        assertFalse(handler.supportsRecipe(new MutableArchitectsCutterRecipe(8)));
        assertFalse(handler.supportsRecipe(EmiRecipes.manager.byId.get(ResourceLocation.parse("minecoloniesemi:required_materials"))));

        ArchitectsCutterContainer menu = fill(recipe, handler);
        // Every menu slot except the result slot 2 counts as an input source.
        assertEquals(menu.slots.size() - 1, handler.getInputSources(menu).size());
        assertFalse(handler.getInputSources(menu).contains(menu.getSlot(2)));
        // Groups in order: shingle, panel, pillar; variant buttons follow the three groups
        assertEquals(List.of("7:2", "7:3"), Minecraft.getInstance().gameMode.sentButtonClicks);
        assertEquals(DomumOrnamentum.id("pillar"), menu.getCurrentGroup());
        assertEquals("1 domum_ornamentum:pillar", menu.getSlot(2).getItem().toString());
        assertEquals("1 minecraft:stone", menu.getSlot(0).getItem().toString());
        assertEquals(9, menu.getSlot(3 + 5).getItem().getCount());
    }

    @Test
    void autofillWithoutAMatchingVariantStillFillsTheInputs() {
        ItemStack slab = domum("shingle_slab", "stone");
        CompoundTag data = new CompoundTag();
        // A variant name the cutter does not know. In this case not even the group button is
        // clicked.
        data.putString("type", "not_a_variant");
        slab.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        ArchitectsCutterContainer menu = fill(export(slab), new ArchitectsCutterRecipeHandler());

        // No button clicks at all and an empty result, yet the stone still goes into input slot 0.
        assertEquals(List.of(), Minecraft.getInstance().gameMode.sentButtonClicks);
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        assertEquals("1 minecraft:stone", menu.getSlot(0).getItem().toString());
    }

    @Test
    void fillHandlerPutsOneInputFromTheInventoryIntoTheEmptyInputSlot() {
        // The fill handler only moves the material: one stone reaches slot 0, 9 remain in the
        // inventory and no result appears.
        ArchitectsCutterContainer menu = fill(export(domum("pillar", "stone")), new ArchitectsCutterFillHandler());

        assertEquals("1 minecraft:stone", menu.getSlot(0).getItem().toString());
        assertEquals(9, menu.getSlot(3 + 5).getItem().getCount());
        assertTrue(menu.getSlot(2).getItem().isEmpty());
    }
}

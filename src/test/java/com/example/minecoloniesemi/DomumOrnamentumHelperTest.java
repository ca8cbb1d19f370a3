/*
 * Tests how DomumOrnamentumHelper reads a block's textures. It uses the TextureData component, or
 * a textureData compound in custom data when the component is missing, and from them gives the
 * first material, all distinct materials and a name that carries the material. The stacks come
 * from CutterTest's helpers, and the game is started once in start.
 */
package com.example.minecoloniesemi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.minecoloniesemi.util.DomumOrnamentumHelper;

import example.ExampleClient;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DomumOrnamentumHelperTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() {
        Minecraft.getInstance().gameDirectory = gameDir.toFile();
        ExampleClient.start(true);
    }

    static List<String> items(List<ItemStack> stacks) {
        return stacks.stream().map(s -> s.getItem().toString()).sorted().toList();
    }

    @Test
    void texturesAreReadFromTheComponent() {
        ItemStack shingle = CutterTest.domum("shingle", "oak_planks", "spruce_planks", "oak_planks");

        // An empty stack and a plain vanilla item are not treated as Domum Ornamentum blocks.
        assertTrue(DomumOrnamentumHelper.isDomumOrnamentumBlock(shingle));
        assertFalse(DomumOrnamentumHelper.isDomumOrnamentumBlock(CutterTest.stack("oak_planks")));
        assertFalse(DomumOrnamentumHelper.isDomumOrnamentumBlock(ItemStack.EMPTY));
        // The base material is the first part, oak, although spruce is also present.
        assertEquals("minecraft:oak_planks", DomumOrnamentumHelper.extractBaseMaterial(shingle).getItem().toString());
        // Oak appears twice in the parts but only once in the list; items() sorts the ids before
        // comparing.
        assertEquals(List.of("minecraft:oak_planks", "minecraft:spruce_planks"), items(DomumOrnamentumHelper.extractAllBaseMaterials(shingle)));
        assertEquals("Oak Shingle", DomumOrnamentumHelper.getDisplayNameWithMaterial(shingle));
    }

    @Test
    void texturesAreReadFromCustomDataWhenTheComponentIsMissing() {
        ItemStack panel = CutterTest.stack("domum_ornamentum:panel");
        CompoundTag texture = new CompoundTag();
        // This value has the form of a model path rather than an item id and yields no material;
        // the assertion at 273 shows it missing from the list.
        texture.putString("front", "minecraft:block/stone");
        texture.putString("back", "minecraft:stone_bricks");
        CompoundTag data = new CompoundTag();
        data.put("textureData", texture);
        panel.set(DataComponents.CUSTOM_DATA, CustomData.of(data));

        // The base material comes from "back", the only value that resolves to an item, and gives
        // "Stone Panel".
        assertEquals("minecraft:stone_bricks", DomumOrnamentumHelper.extractBaseMaterial(panel).getItem().toString());
        assertEquals("Stone Panel", DomumOrnamentumHelper.getDisplayNameWithMaterial(panel));
        // A malformed id is skipped without losing the others
        texture.putString("side", "Not An Id");
        data.put("textureData", texture);
        // The component is set again so that the stack's custom data includes the added key.
        panel.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        assertEquals(List.of("minecraft:stone_bricks"), items(DomumOrnamentumHelper.extractAllBaseMaterials(panel)));
    }

    @Test
    void blocksWithoutTexturesHaveNoMaterial() {
        ItemStack pillar = CutterTest.stack("domum_ornamentum:pillar");

        // With neither source of textures, the base material is an empty stack rather than null,
        // and the list is empty.
        assertTrue(DomumOrnamentumHelper.extractBaseMaterial(pillar).isEmpty());
        assertEquals(List.of(), DomumOrnamentumHelper.extractAllBaseMaterials(pillar));
        // Without a material the name stays the plain item name.
        assertEquals("Pillar", DomumOrnamentumHelper.getDisplayNameWithMaterial(pillar));
    }
}

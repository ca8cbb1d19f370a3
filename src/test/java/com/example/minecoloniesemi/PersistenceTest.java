/*
 * Writes a saved materials list into the cache file before the game starts, then checks what the
 * mod rebuilds from it. The expected results are the inputs of the materials recipe and one
 * Architects Cutter recipe for the saved Domum Ornamentum block. entry builds one saved material:
 * an item compound with id, count and optional components, plus Quantity and Name at the outer
 * level.
 */
package com.example.minecoloniesemi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.minecoloniesemi.recipe.MutableArchitectsCutterRecipe;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.registry.EmiRecipes;
import example.ExampleClient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the game with the list an earlier run saved.
 */
class PersistenceTest {
    @TempDir
    static Path gameDir;

    /**
     * A null components value leaves the key out. The name is just the item id.
     */
    static CompoundTag entry(String item, CompoundTag components, int quantity) {
        CompoundTag stack = new CompoundTag();
        stack.putString("id", item);
        // The stack's count is always 1; the amount that is needed travels separately in Quantity.
        stack.putInt("count", 1);
        if (components != null) {
            stack.put("components", components);
        }
        CompoundTag entry = new CompoundTag();
        entry.put("Item", stack);
        entry.putInt("Quantity", quantity);
        entry.putString("Name", item);
        return entry;
    }

    @BeforeAll
    static void start() throws Exception {
        CompoundTag texture = new CompoundTag();
        // The texture is saved as a map from part id to block id, stored under the component's
        // registry key.
        texture.putString("minecraft:main", "minecraft:spruce_planks");
        CompoundTag components = new CompoundTag();
        components.put("domum_ornamentum:texture_data", texture);
        ListTag materials = new ListTag();
        materials.add(entry("minecraft:oak_planks", null, 7));
        // An item that no registered mod provides; loading drops it.
        materials.add(entry("othermod:unknown_block", null, 2));
        materials.add(entry("domum_ornamentum:shingle_slab", components, 3));
        CompoundTag root = new CompoundTag();
        root.put("Materials", materials);
        // A fresh temporary directory has no config folder, so it is created before the compressed
        // file is written.
        Files.createDirectories(gameDir.resolve("config"));
        NbtIo.writeCompressed(root, gameDir.resolve("config/minecolonies_emi_cache.nbt"));

        // Setting the directory and starting the game come after the file is written, because
        // start is what loads it.
        Minecraft.getInstance().gameDirectory = gameDir.toFile();
        ExampleClient.start(true);
    }

    @Test
    void savedMaterialsComeBackWithoutUnknownItems() {
        EmiRecipe materials = EmiRecipes.manager.byId.get(ResourceLocation.parse("minecoloniesemi:required_materials"));

        // The unknown item is missing, and the other two keep their saved order and quantities.
        assertEquals(List.of("minecraft:oak_planks x7", "domum_ornamentum:shingle_slab x3"), materials.getInputs().stream()
                .map(i -> i.getEmiStacks().get(0).getItemStack().getItem() + " x" + i.getAmount()).toList());
    }

    @Test
    void savedDomumOrnamentumBlocksComeBackAsCutterRecipes() {
        List<EmiRecipe> cutterRecipes = EmiRecipes.manager.recipes.stream().filter(r -> r instanceof MutableArchitectsCutterRecipe).toList();

        ItemStack output = cutterRecipes.get(0).getOutputs().get(0).getItemStack();
        // Only the textured slab becomes a cutter recipe; the plain oak planks do not.
        assertEquals(1, cutterRecipes.size());
        assertEquals("domum_ornamentum:shingle_slab", output.getItem().toString());
        // The rebuilt recipe makes 16 slabs from the saved spruce planks texture.
        assertEquals(16, output.getCount());
        assertEquals("minecraft:spruce_planks", cutterRecipes.get(0).getInputs().get(0).getEmiStacks().get(0).getItemStack().getItem().toString());
    }
}

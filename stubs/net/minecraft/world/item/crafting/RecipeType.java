// Stand-in for Minecraft's RecipeType: a kind of recipe, known by its registry id.
package net.minecraft.world.item.crafting;

public class RecipeType<T> {
}

// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    public static final Block AIR = BuiltInRegistries.BLOCK.register(ResourceLocation.parse("air"), new Block());
    public static final Block STONECUTTER = BuiltInRegistries.BLOCK.register(ResourceLocation.parse("stonecutter"), new Block());

    public static void bootstrap() {
    }
}

// Stand-in for Domum Ornamentum's texture data component: which block textures each part of a block.
package com.ldtteam.domumornamentum.component;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public record TextureData(Map<ResourceLocation, Block> texturedComponents) {
}

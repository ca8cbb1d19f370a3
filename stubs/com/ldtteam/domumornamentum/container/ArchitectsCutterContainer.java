// Stand-in for Domum Ornamentum's cutter menu: two inputs, the output, then the player's inventory; buttons pick a group, then a variant.
package com.ldtteam.domumornamentum.container;

import com.ldtteam.domumornamentum.DomumOrnamentum;
import com.ldtteam.domumornamentum.block.ModBlocks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ArchitectsCutterContainer extends AbstractContainerMenu {
    private final List<ItemStack> cutter = new ArrayList<>(Collections.nCopies(3, ItemStack.EMPTY));
    private ResourceLocation currentGroup;

    public ArchitectsCutterContainer(int containerId, Player player) {
        super(BuiltInRegistries.MENU.get(DomumOrnamentum.id("architects_cutter")), containerId);
        for (int i = 0; i < cutter.size(); i++) {
            addSlot(new Slot(cutter, i));
        }
        for (int i = 0; i < player.inventory.size(); i++) {
            addSlot(new Slot(player.inventory, i));
        }
        currentGroup = groups().keySet().stream().findFirst().orElse(null);
    }

    private static Map<ResourceLocation, List<ItemStack>> groups() {
        return ModBlocks.getInstance().getOrComputeItemGroups();
    }

    public ResourceLocation getCurrentGroup() {
        return currentGroup;
    }

    /** A button below the group count picks that group; group count + i puts variant i of the current group in the output. */
    public boolean clickMenuButton(Player player, int id) {
        List<ResourceLocation> keys = new ArrayList<>(groups().keySet());
        if (id >= 0 && id < keys.size()) {
            currentGroup = keys.get(id);
            cutter.set(2, ItemStack.EMPTY);
            return true;
        }
        List<ItemStack> variants = groups().getOrDefault(currentGroup, List.of());
        int variant = id - keys.size();
        if (variant < 0 || variant >= variants.size()) {
            return false;
        }
        cutter.set(2, variants.get(variant).copy());
        return true;
    }
}

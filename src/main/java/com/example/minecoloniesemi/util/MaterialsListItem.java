/*
 * Defines an item limited to stacks of one, with a fixed name that ignores stack data and two
 * tooltip lines added after whatever the game already lists.
 */
package com.example.minecoloniesemi.util;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class MaterialsListItem extends Item {

    public MaterialsListItem() {
        super(new Item.Properties()
                .stacksTo(1));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The section-sign codes color the first line gray and the second dark gray.
        tooltip.add(Component.literal("§7Required materials for building"));
        tooltip.add(Component.literal("§8This item is not obtainable"));
    }

    @Override
    public Component getName(ItemStack stack) {
        return Component.literal("Minecolonies Materials List");
    }
}

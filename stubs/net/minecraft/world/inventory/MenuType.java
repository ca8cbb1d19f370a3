// Stand-in for Minecraft's MenuType: a kind of container menu, known by its registry id.
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;

public class MenuType<T extends AbstractContainerMenu> {
    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.MENU.getKey(this));
    }
}

// Stand-in for MineColonies' resource scroll window: the builder's resources, laid out by its layout file.
package com.minecolonies.core.client.gui;

import com.ldtteam.blockui.Window;
import com.minecolonies.core.colony.buildings.utils.BuildingBuilderResource;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class WindowResourceList extends Window {
    private final List<BuildingBuilderResource> resources;

    public WindowResourceList(List<BuildingBuilderResource> resources) {
        super(ResourceLocation.fromNamespaceAndPath("minecolonies", "gui/windowresourcescroll.xml"));
        this.resources = resources;
    }
}

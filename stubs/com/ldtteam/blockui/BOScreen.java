// Stand-in for BlockUI's screen: the game screen that shows one BlockUI window.
package com.ldtteam.blockui;

import net.minecraft.client.gui.screens.Screen;

public class BOScreen extends Screen {
    private final Window window;

    public BOScreen(Window window) {
        this.window = window;
    }

    @Override
    public void render(int mouseX, int mouseY) {
        window.draw(mouseX, mouseY);
    }
}

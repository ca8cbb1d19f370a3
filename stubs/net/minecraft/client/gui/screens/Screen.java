// Stand-in for Minecraft's Screen: set up when opened, drawn with the cursor's position.
package net.minecraft.client.gui.screens;

public class Screen {
    /**
     * Both methods do nothing here, unlike the game's Screen.
     */
    public void init() {
    }

    public void render(int mouseX, int mouseY) {
    }
}

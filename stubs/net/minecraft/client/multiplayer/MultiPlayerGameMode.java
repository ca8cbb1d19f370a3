// Stand-in for Minecraft's MultiPlayerGameMode: records the menu button clicks it would send to the server.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class MultiPlayerGameMode {
    public final List<String> sentButtonClicks = new ArrayList<>();

    /**
     * Only records and prints; the game sends a packet to the server.
     */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        sentButtonClicks.add(containerId + ":" + buttonId);
        System.out.println("[GAME MODE] Button click sent: container " + containerId + ", button " + buttonId);
    }
}

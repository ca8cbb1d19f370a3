// Stand-in for Minecraft's client: the one instance, its world, player, screen and sounds.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel level;
    public Player player;
    public MultiPlayerGameMode gameMode;
    /** The game directory comes from the minecraft.gameDir setting, "run" by default. */
    public File gameDirectory = new File(System.getProperty("minecraft.gameDir", "run"));
    public Screen screen;
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** Runs the task on the client thread; this stand-in has only that thread. */
    public void execute(Runnable task) {
        task.run();
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** Opens a screen: listeners may replace or cancel it, then it is set up. */
    public void setScreen(Screen newScreen) {
        // Unlike the game, a null screen stays null here; the game opens the title screen when no
        // world is loaded.
        ScreenEvent.Opening opening = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen, newScreen));
        if (opening.isCanceled()) {
            return;
        }
        screen = opening.getNewScreen();
        if (screen != null) {
            screen.init();
            NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        }
    }
}

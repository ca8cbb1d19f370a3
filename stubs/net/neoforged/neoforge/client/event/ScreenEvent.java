// Stand-in for NeoForge's ScreenEvent family, fired on the game bus as screens open, draw and are clicked.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public static class Opening extends ScreenEvent implements ICancellableEvent {
        private final Screen newScreen;

        public Opening(Screen currentScreen, Screen newScreen) {
            // Hands the current screen up, so getScreen gives it, unlike NeoForge, where getScreen
            // gives the screen being opened.
            super(currentScreen);
            this.newScreen = newScreen;
        }

        public Screen getNewScreen() {
            return newScreen;
        }
    }

    public abstract static class Init extends ScreenEvent {
        protected Init(Screen screen) {
            super(screen);
        }

        public static class Post extends Init {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }

    public abstract static class Render extends ScreenEvent {
        protected Render(Screen screen) {
            super(screen);
        }

        public static class Post extends Render {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }

    public abstract static class MouseButtonPressed extends ScreenEvent {
        protected MouseButtonPressed(Screen screen) {
            super(screen);
        }

        /**
         * Carries no mouse position or button, unlike NeoForge's event.
         */
        public static class Pre extends MouseButtonPressed implements ICancellableEvent {
            public Pre(Screen screen) {
                super(screen);
            }
        }
    }
}

// Stand-in for BlockUI's PaneBuilders: builds a tooltip shown while the cursor is on a pane.
package com.ldtteam.blockui;

import net.minecraft.network.chat.Component;

public class PaneBuilders {
    public static TooltipBuilder tooltipBuilder() {
        return new TooltipBuilder();
    }

    public static class TooltipBuilder {
        private Pane hoverPane;

        public TooltipBuilder hoverPane(Pane pane) {
            this.hoverPane = pane;
            return this;
        }

        public Tooltip build() {
            Tooltip tooltip = new Tooltip();
            if (hoverPane != null) {
                hoverPane.setHoverPane(tooltip);
            }
            return tooltip;
        }
    }

    public static class Tooltip extends Pane {
        private Component text = Component.literal("");

        Tooltip() {
            super("", 0, 0, 0, 0);
        }

        public Component getText() {
            return text;
        }

        public void setText(Component text) {
            this.text = text;
        }
    }
}

// Stand-in for BlockUI's Window: builds its panes from a layout file on the classpath.
package com.ldtteam.blockui;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import net.minecraft.resources.ResourceLocation;

public class Window {
    private final List<Pane> panes = new ArrayList<>();

    /** Reads assets/namespace/path; each element with an id is a pane, placed within its parent by pos and size. */
    public Window(ResourceLocation layout) {
        String path = "/assets/" + layout.getNamespace() + "/" + layout.getPath();
        try (InputStream in = Window.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing layout " + path);
            }
            addPanes(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement(), 0, 0);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load layout " + layout, e);
        }
    }

    private void addPanes(Element element, int parentX, int parentY) {
        int[] pos = pair(element.getAttribute("pos"));
        int[] size = pair(element.getAttribute("size"));
        int x = parentX + pos[0];
        int y = parentY + pos[1];
        if (!element.getAttribute("id").isEmpty()) {
            panes.add(new Pane(element.getAttribute("id"), x, y, size[0], size[1]));
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element childElement) {
                addPanes(childElement, x, y);
            }
        }
    }

    private static int[] pair(String value) {
        String[] parts = value.trim().split("\\s+");
        return parts.length == 2 ? new int[] { Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) } : new int[2];
    }

    public Pane findPaneByID(String id) {
        return panes.stream().filter(pane -> pane.getID().equals(id)).findFirst().orElse(null);
    }

    /** Draws the window: each pane notes whether the cursor is in it. */
    public void draw(int mouseX, int mouseY) {
        panes.forEach(pane -> pane.draw(mouseX, mouseY));
    }
}

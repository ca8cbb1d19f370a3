// Stand-in for BlockUI's Pane: a box of a window, with an id, and whether the cursor was in it when drawn.
package com.ldtteam.blockui;

public class Pane {
    private final String id;
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean wasCursorInPane;
    private Pane hoverPane;

    public Pane(String id, int x, int y, int width, int height) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    void draw(int mouseX, int mouseY) {
        wasCursorInPane = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public String getID() {
        return id;
    }

    public boolean wasCursorInPane() {
        return wasCursorInPane;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Pane getHoverPane() {
        return hoverPane;
    }

    public void setHoverPane(Pane hoverPane) {
        this.hoverPane = hoverPane;
    }
}

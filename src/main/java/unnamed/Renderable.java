package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something drawn at a position.
 */
public abstract class Renderable {

    public abstract void render(Graphics g, int x, int y);
}

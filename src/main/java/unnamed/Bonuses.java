package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The layers of the scene, drawn through a view window, and the hero's bonuses. Layer 0 is the
 * nearest to the player: layers are painted from the last to the first.
 */
public final class Bonuses extends Drawable2 {

    private static Bonuses instance;

    private final Vector layers = new Vector();
    private int viewX;
    private int viewY;
    private int viewWidth;
    private int viewHeight;
    private int primary;
    private int secondary;

    private Bonuses() {
        super(0, 0);
    }

    public static Bonuses getInstance() {
        if (instance == null) {
            instance = new Bonuses();
        }
        return instance;
    }

    /**
     * The next getInstance call creates a fresh instance.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Inserts the layer at this index; the layers from there on move one further away.
     */
    public final void addLayer(final Drawable2 layer, final int index) {
        layers.insertElementAt(layer, index);
    }

    /**
     * The part of the scene that paint shows.
     */
    public final void setViewWindow(final int x, final int y, final int width, final int height) {
        viewX = x;
        viewY = y;
        viewWidth = width;
        viewHeight = height;
    }

    public final void setPrimary(final int bonus) {
        primary = bonus;
    }

    public final void setSecondary(final int bonus) {
        secondary = bonus;
    }

    /**
     * Draws the view window with its top-left corner at x, y.
     */
    public final void paint(final Graphics g, final int x, final int y) {
        final int clipX = g.getClipX();
        final int clipY = g.getClipY();
        final int clipWidth = g.getClipWidth();
        final int clipHeight = g.getClipHeight();
        g.clipRect(x, y, viewWidth, viewHeight);
        g.translate(x - viewX, y - viewY);
        for (int i = layers.size() - 1; i >= 0; i--) {
            ((Drawable2) layers.elementAt(i)).paint(g);
        }
        g.translate(viewX - x, viewY - y);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    public final void paint(final Graphics g) {
        paint(g, getX(), getY());
    }
}

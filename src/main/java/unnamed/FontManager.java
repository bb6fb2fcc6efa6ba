package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Keeps the bitmap fonts and the current text settings: font, alignment and scroll. A font is a
 * SpriteTable glyph table whose key is the font's name; fonts are numbered in the order they are
 * added, and the first one added is the default. Text is drawn and measured by TextRenderer.
 */
public final class FontManager {

    private static final FontManager instance = new FontManager();

    private final Vector fonts = new Vector();

    /**
     * Saved settings, the latest last, so that saves may nest.
     */
    private final Vector savedStates = new Vector();

    private SpriteTable font;

    private final int orientation = Sprite.TRANS_NONE;

    private int alignment;

    private int scrollX;
    private int scrollY;

    public static FontManager getInstance() {
        return instance;
    }

    private FontManager() {
    }

    /**
     * Adds a font under the next number. The first font added is also the current one until
     * another is set.
     */
    public final void addFont(SpriteTable table) {
        fonts.addElement(table);
        if (font == null) {
            font = table;
        }
    }

    public final SpriteTable getDefaultFont() {
        return (SpriteTable) fonts.elementAt(0);
    }

    /**
     * Returns the font whose key is the given name, or null when there is none.
     */
    public final SpriteTable getFont(String name) {
        for (int i = 0; i < fonts.size(); i++) {
            SpriteTable table = (SpriteTable) fonts.elementAt(i);
            if (table.getKey().equals(name)) {
                return table;
            }
        }
        return null;
    }

    public final void setFont(SpriteTable table) {
        font = table;
    }

    /**
     * Selects a font by its number.
     */
    public final void setFont(int number) {
        font = (SpriteTable) fonts.elementAt(number);
    }

    /**
     * The top-left corner of the text is at x, y, moved back by the scroll.
     */
    public final void drawString(Graphics g, String text, int x, int y) {
        TextRenderer.getInstance().drawText(g, text, x - scrollX, y - scrollY, alignment, font);
    }

    public final int stringWidth(String text) {
        return TextRenderer.getInstance().textWidth(text, font);
    }

    public final int stringHeight(String text) {
        return TextRenderer.getInstance().textHeight(text, font);
    }

    /**
     * The transform glyphs are drawn with, one of the Sprite.TRANS_* values.
     */
    public final int getOrientation() {
        return orientation;
    }

    /**
     * The anchor handed to TextRenderer with the text; 0 is top-left.
     */
    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final int getScrollY() {
        return scrollY;
    }

    public final void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public final void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    /**
     * Saves the font, alignment and scroll; the matching restore() brings them back.
     */
    public final void reset() {
        savedStates.addElement(new Object[] { font, new int[] { alignment, scrollX, scrollY } });
    }

    /**
     * Brings back the settings of the latest reset() not yet restored.
     */
    public final void restore() {
        Object[] state = (Object[]) savedStates.lastElement();
        savedStates.removeElementAt(savedStates.size() - 1);
        font = (SpriteTable) state[0];
        int[] values = (int[]) state[1];
        alignment = values[0];
        scrollX = values[1];
        scrollY = values[2];
    }
}

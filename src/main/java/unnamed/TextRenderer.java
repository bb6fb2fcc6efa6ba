/*
 * Draws and measures strings glyph by glyph from a sprite-sheet font described by a SpriteTable.
 * Its entries map one-character strings to int arrays that serve as source x, y, width and height
 * for Graphics.drawRegion. The FontManager's current orientation decides which way glyphs advance
 * and whether width or height is summed. The sheet image is fetched from ImageCache under the
 * table's title and loaded on first use.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

final class TextRenderer {

    private static final TextRenderer instance = new TextRenderer();

    public static TextRenderer getInstance() {
        return instance;
    }

    final void drawText(Graphics g, String text, int x, int y, int alignment, SpriteTable info) {
        String[] chars = splitChars(text);
        int offset = 0;
        for (int n = 0; n < chars.length; n++) {
            int drawX;
            int drawY;
            int[] data;
            // A character with no entry falls back to the "?" glyph, so the table must contain
            // one; otherwise data stays null and the array read throws NullPointerException.
            if ((data = (int[]) info.getEntries().get(chars[n])) == null) {
                data = (int[]) info.getEntries().get("?");
            }
            // Orientations outside the four cases below keep every glyph at (x, y).
            drawX = x;
            drawY = y;
            switch (FontManager.getInstance().getOrientation()) {
                case Sprite.TRANS_NONE:
                    drawX = x + offset;
                    offset += data[2];
                    break;
                // At 180 degrees the text is laid out from its far end: with glyph widths 5 and 7
                // and a stringWidth of 12, the first glyph lands at x + 7 and the second at x.
                case Sprite.TRANS_ROT180:
                    offset += data[2];
                    drawX = x + (FontManager.getInstance().stringWidth(text) - offset);
                    break;
                case Sprite.TRANS_ROT90:
                    drawY = y + offset;
                    offset += data[2];
                    break;
                case Sprite.TRANS_ROT270:
                    offset += data[2];
                    drawY = y + (FontManager.getInstance().stringHeight(text) - offset);
                    break;
            }
            if (ImageCache.getInstance().getImage(info.getTitle()) == null) {
                ImageCache.getInstance().loadImage(info.getTitle());
            }
            g.drawRegion(ImageCache.getInstance().getImage(info.getTitle()), data[0], data[1], data[2], data[3], FontManager.getInstance().getOrientation(), drawX, drawY, 0);
        }
    }

    private static String[] splitChars(String text) {
        String[] chars = new String[text.length()];
        for (int i = 0; i < text.length(); i++) {
            chars[i] = text.substring(i, i + 1);
        }
        return chars;
    }

    /**
     * Glyph widths are summed along the reading direction, and the tallest glyph height is kept
     * across it. For "AB" with sizes 5x8 and 7x9, TRANS_NONE gives width 12 and height 9, and
     * TRANS_ROT90 gives width 9 and height 12. Other orientations and empty text give 0.
     */
    private int measureText(String text, SpriteTable info, boolean horizontal) {
        String[] chars = splitChars(text);
        int size = 0;
        for (int n = 0; n < chars.length; n++) {
            int[] data;
            if ((data = (int[]) info.getEntries().get(chars[n])) == null) {
                data = (int[]) info.getEntries().get("?");
            }
            switch (FontManager.getInstance().getOrientation()) {
                case Sprite.TRANS_NONE:
                case Sprite.TRANS_ROT180:
                    if (!horizontal) {
                        if (data[3] > size) {
                            size = data[3];
                        }
                        continue;
                    }
                    break;
                case Sprite.TRANS_ROT90:
                case Sprite.TRANS_ROT270:
                    if (horizontal) {
                        if (data[3] > size) {
                            size = data[3];
                        }
                        continue;
                    }
                    break;
                default:
                    continue;
            }
            size += data[2];
        }
        return size;
    }

    final int textWidth(String text, SpriteTable info) {
        return measureText(text, info, true);
    }

    final int textHeight(String text, SpriteTable info) {
        return measureText(text, info, false);
    }
}

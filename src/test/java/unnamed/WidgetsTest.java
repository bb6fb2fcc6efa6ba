/*
 * Paints widgets into emulator images and checks single pixels against solid colours. The helpers
 * build images of colour blocks, register a one-glyph font that makes text a row of 4x6 GLYPH
 * blocks, and place small sprites. Each test first puts its images into the shared ImageCache
 * under its own names, because the widgets look them up by name. A fresh image reads WHITE where
 * nothing is drawn, and an expected 0 means black.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class WidgetsTest {

    /**
     * GLYPH differs from every other colour here, so a probe can tell text apart from background,
     * border, underlay and overlay.
     */
    static final int GLYPH = 0x112233;
    static final int RED = 0xFF0000;
    static final int GREEN = 0x00FF00;
    static final int BLUE = 0x0000FF;
    static final int WHITE = 0xFFFFFF;

    /** Every character is a 4x6 block of GLYPH colour. */
    static final SpriteTable FONT = new SpriteTable() {
        private final Hashtable glyphs = new Hashtable();
        {
            // The only entry covers the whole 4x6 font image at 0,0. The tests expect every
            // character, letters "a" to "j" included, to draw as this block.
            glyphs.put("?", new int[] {0, 0, 4, 6});
        }

        public Hashtable getEntries() {
            return glyphs;
        }

        public String getTitle() {
            return "w-font";
        }

        public String getKey() {
            return "w-font";
        }
    };

    private static boolean fontAdded;

    /** Makes the test font current; it is also added three times, so that font 2 exists. */
    static void font() {
        DeviceInfo.getInstance().setScreenSize(176, 208);
        // The image is put on every call, so it is present again even after another test replaced
        // cache entries.
        ImageCache.getInstance().putImage("w-font", strip(new int[] {GLYPH}, 4, 6));
        // The static flag limits the three addFont calls to the first call of font, so later tests
        // add no more copies.
        if (!fontAdded) {
            for (int i = 0; i < 3; i++) {
                FontManager.getInstance().addFont(FONT);
            }
            fontAdded = true;
        }
        FontManager.getInstance().setFont(FONT);
        // Both scroll offsets go back to 0, so text lands where the tests compute it.
        FontManager.getInstance().setScrollX(0);
        FontManager.getInstance().setScrollY(0);
    }

    /** Blocks of the colours side by side, each w by h. */
    static Image strip(int[] colors, int w, int h) {
        // The image is w * colors.length wide, and block i covers x from i * w to i * w + w - 1.
        // For example, {RED, GREEN, BLUE} at 10 by 10 gives 30x10 with green at x 10 to 19.
        Image img = TestDevice.image(w * colors.length, h);
        Graphics g = img.getGraphics();
        for (int i = 0; i < colors.length; i++) {
            g.setColor(colors[i]);
            g.fillRect(i * w, 0, w, h);
        }
        return img;
    }

    static TiledSprite sprite(String name, int color, int x, int y) {
        ImageCache.getInstance().putImage(name, strip(new int[] {color}, 4, 4));
        TiledSprite s = new TiledSprite(name);
        s.setPosition(x, y);
        return s;
    }

    /**
     * Bounds are inclusive on both axes. It returns true at the first matching pixel and false
     * when none matches.
     */
    static boolean any(Image img, int x0, int y0, int x1, int y1, int color) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                if (TestDevice.pixel(img, x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void rectangleBarWithBorderPaddingAndOffset() {
        ProgressBar bar = new ProgressBar("p");
        bar.borderWidth = 1;
        bar.borderColor = BLUE;
        bar.fillColor = RED;
        bar.setOffset(3, 2);
        bar.setPercent(50);
        bar.setPosition(10, 10);
        Image img = TestDevice.image(176, 208);
        bar.paint(img.getGraphics());
        // inner width 100 - 2 * (3 + 1 + 1) = 90, half of it filled from 15,14
        assertEquals(BLUE, TestDevice.pixel(img, 10, 10));
        assertEquals(0, TestDevice.pixel(img, 14, 14));
        // Half of 90 is 45 pixels, so red fills x 15 to 59 on rows 14 to 17; x 60 and row 18 stay
        // black.
        assertEquals(RED, TestDevice.pixel(img, 15, 14));
        assertEquals(RED, TestDevice.pixel(img, 59, 17));
        assertEquals(0, TestDevice.pixel(img, 60, 14));
        assertEquals(0, TestDevice.pixel(img, 15, 18));
    }

    @Test
    public void blendedAndGradientFills() {
        ProgressBar bar = new ProgressBar("p");
        bar.setGradientColor(0);
        bar.fillColor = RED;
        bar.setFillStyle(101);
        bar.setPercent(50);
        Image img = TestDevice.image(176, 208);
        bar.paint(img.getGraphics());
        // 0x7F0000 is red's 255 halved to 127, the colour the blended fill is expected to give
        // next to the gradient colour 0.
        assertEquals(0x7F0000, TestDevice.pixel(img, 0, 0));
        assertEquals(WHITE, TestDevice.pixel(img, 49, 0));
        bar.setFillStyle(102);
        bar.setPercent(100);
        bar.paint(img.getGraphics());
        assertEquals(0, TestDevice.pixel(img, 0, 0));
        assertEquals(0x7F0000, TestDevice.pixel(img, 49, 7));
    }

    @Test
    public void sectorAndArcShapes() {
        ProgressBar bar = new ProgressBar("p");
        bar.fillColor = RED;
        bar.setSize(40, 40);
        // Shape 12 at 25 percent is expected to fill the quarter of the 40x40 box from 12 to 3
        // o'clock. So 28,10 in the upper right is red, while 10,10 in the upper left and 28,28 in
        // the lower right stay white.
        bar.setShape(12);
        bar.setPercent(25);
        Image img = TestDevice.image(176, 208);
        bar.paint(img.getGraphics());
        assertEquals("12 to 3 o'clock", RED, TestDevice.pixel(img, 28, 10));
        assertEquals(WHITE, TestDevice.pixel(img, 10, 10));
        assertEquals(WHITE, TestDevice.pixel(img, 28, 28));
        // Shape 13 at 50 percent is expected to outline only the right half: red near the right
        // edge, none near the left edge and none in the centre square from 15 to 23.
        bar.setShape(13);
        bar.setPercent(50);
        img = TestDevice.image(176, 208);
        bar.paint(img.getGraphics());
        assertTrue("right half outlined", any(img, 35, 17, 38, 21, RED));
        assertTrue(!any(img, 0, 17, 3, 21, RED) && !any(img, 15, 15, 23, 23, RED));
    }

    @Test
    public void shapesAndFillStylesOutOfRangeAreRefused() {
        ProgressBar bar = new ProgressBar("p");
        // Style 100 is accepted first. Then shape 99 and style 7 must each throw
        // IllegalArgumentException.
        bar.setFillStyle(100);
        try {
            bar.setShape(99);
            fail();
        } catch (IllegalArgumentException e) {
        }
        try {
            bar.setFillStyle(7);
            fail();
        } catch (IllegalArgumentException e) {
        }
    }

    @Test
    public void frameBarShowsTheFrameOfThePercentage() {
        ImageCache.getInstance().putImage("w-frames", strip(new int[] {RED, GREEN, BLUE}, 10, 10));
        ProgressBar bar = new ProgressBar("p");
        bar.borderWidth = 1;
        bar.tileImage = new TiledSprite("w-frames", 10, 10, 30, 10, false);
        // With shape 10 the width is the 10-pixel frame plus a 1-pixel border on each side: 10 + 2
        // * 1 = 12.
        bar.setShape(10);
        assertEquals(12, bar.width);
        // Among three frames, 50 percent is expected to pick the middle, green one, drawn from 5,5
        // to 14,14, with x 15 left white.
        bar.setPercent(50);
        bar.setPosition(5, 5);
        Image img = TestDevice.image(176, 208);
        bar.paint(img.getGraphics());
        assertEquals(GREEN, TestDevice.pixel(img, 5, 5));
        assertEquals(GREEN, TestDevice.pixel(img, 14, 14));
        assertEquals(WHITE, TestDevice.pixel(img, 15, 5));
    }

    @Test
    public void textBoxCentresTextOverItsDecorations() {
        font();
        TextBox box = new TextBox("t");
        box.setSize(40, 20);
        // Centring 8x6 text in the 40x20 box gives the start 16,7: (40 - 8) / 2 = 16 and (20 - 6)
        // / 2 = 7.
        box.setText("ab");
        box.backgroundColor = GREEN;
        box.borderWidth = 1;
        box.borderColor = BLUE;
        box.underlay = sprite("w-under", RED, 2, 2);
        box.overlay = sprite("w-over", 0xFFFF00, 16, 7);
        Image img = TestDevice.image(176, 208);
        Graphics g = img.getGraphics();
        // The clip is set beforehand to check that paint gives the same clip back.
        g.setClip(1, 2, 150, 150);
        box.paint(g);
        assertEquals("clip given back", 1, g.getClipX());
        assertEquals(150, g.getClipWidth());
        // "ab" is 8x6 and starts at 16,7
        assertEquals(GLYPH, TestDevice.pixel(img, 22, 11));
        // Left of the text inside the box shows the green background. The 4x4 overlay at 16,7
        // covers 17,8, the underlay at 2,2 covers 3,3, and the blue border shows at the box's
        // corner 39,19.
        assertEquals(GREEN, TestDevice.pixel(img, 15, 7));
        assertEquals(0xFFFF00, TestDevice.pixel(img, 17, 8));
        assertEquals(RED, TestDevice.pixel(img, 3, 3));
        assertEquals(BLUE, TestDevice.pixel(img, 39, 19));
    }

    @Test
    public void textBoxWrapsWords() {
        font();
        TextBox box = new TextBox("t");
        box.setSize(40, 20);
        // At 4 pixels a character, "aaaa bbbb" is 9 * 4 = 36 pixels and fits in 40, but adding "
        // cccc" would need 56. Two 6-pixel lines, 12 in all, centred in a height of 20 start at
        // (20 - 12) / 2 = 4.
        box.setText("aaaa bbbb cccc");
        Image img = TestDevice.image(176, 208);
        box.paint(img.getGraphics());
        // two lines from y 4: "aaaa bbbb" and "cccc"
        assertEquals(GLYPH, TestDevice.pixel(img, 1, 5));
        assertEquals(GLYPH, TestDevice.pixel(img, 35, 9));
        assertEquals(GLYPH, TestDevice.pixel(img, 1, 11));
        assertEquals(WHITE, TestDevice.pixel(img, 21, 11));
        assertEquals(WHITE, TestDevice.pixel(img, 1, 3));
        // no text set yet
        new TextBox("e").paint(img.getGraphics());
    }

    @Test
    public void imagePanelCentresOrTilesWithClip() {
        ImageCache.getInstance().putImage("w-red", strip(new int[] {RED}, 10, 10));
        // The 10x10 image centred in the 30x30 panel starts at (30 - 10) / 2 = 10, so 10,10 is
        // red, 9,15 is white and the corner 0,0 is border blue.
        ImagePanel panel = new ImagePanel("i", "w-red");
        panel.setSize(30, 30);
        panel.borderWidth = 1;
        panel.borderColor = BLUE;
        // The four-argument form tiles the image over 25x25 from 50,0, so red runs to 74,24, and x
        // 75 and row 25 stay white.
        ImagePanel tiles = new ImagePanel("t", "w-red", 25, 25);
        tiles.setPosition(50, 0);
        Image img = TestDevice.image(176, 208);
        panel.paint(img.getGraphics());
        tiles.paint(img.getGraphics());
        assertEquals(RED, TestDevice.pixel(img, 10, 10));
        assertEquals(WHITE, TestDevice.pixel(img, 9, 15));
        assertEquals(BLUE, TestDevice.pixel(img, 0, 0));
        assertEquals(RED, TestDevice.pixel(img, 74, 24));
        assertEquals(WHITE, TestDevice.pixel(img, 75, 24));
        assertEquals(WHITE, TestDevice.pixel(img, 74, 25));
        tiles.customClip = true;
        tiles.clipWidth = 12;
        // A custom 12x12 clip limits the tiles to x 50 to 61, so 61 is red and 62 is white.
        tiles.clipHeight = 12;
        img = TestDevice.image(176, 208);
        tiles.paint(img.getGraphics());
        assertEquals(RED, TestDevice.pixel(img, 61, 11));
        assertEquals(WHITE, TestDevice.pixel(img, 62, 11));
        // an image that is not there draws nothing
        new ImagePanel("m", "/missing.png").paint(img.getGraphics());
        // Missing images must paint without throwing, in both the centred and the tiled form.
        new ImagePanel("n", "/missing.png", 25, 25).paint(img.getGraphics());
    }

    @Test
    public void bubbleFollowsFocusAndScreenQuarter() {
        font();
        SpeechBubble bubble = new SpeechBubble("b");
        bubble.setSize(30, 20);
        bubble.setText("ab");
        bubble.setPosition(20, 20);
        bubble.setFocused(true);
        Image img = TestDevice.image(176, 208);
        bubble.paint(img.getGraphics());
        // A focused widget is expected to show red at 20,25.
        assertEquals(RED, TestDevice.pixel(img, 20, 25));
        // upper left: bubble below from the left edge, arrow pointing up at the widget
        assertEquals(0, TestDevice.pixel(img, 22, 51));
        assertEquals(0, TestDevice.pixel(img, 32, 46));
        assertTrue("text inside", TestDevice.pixel(img, 26, 50) != 0);
        // 140,170 lies in the lower-right quarter of the 176x208 screen that font sets, because
        // 140 > 88 and 170 > 104.
        bubble.setPosition(140, 170);
        img = TestDevice.image(176, 208);
        bubble.paint(img.getGraphics());
        // lower right: bubble above, ending at the right edge, arrow pointing down from under it
        assertEquals(0, TestDevice.pixel(img, 168, 159));
        assertEquals(0, TestDevice.pixel(img, 158, 166));
        bubble.setFocused(false);
        img = TestDevice.image(176, 208);
        bubble.paint(img.getGraphics());
        // Without focus, the arrow pixel at 158,166 stays white.
        assertEquals(WHITE, TestDevice.pixel(img, 158, 166));
    }

    @Test
    public void bubblePlacedByALayoutStaysOnScreen() {
        LayoutConfig layout = ComponentScreenTest.layout(3);
        // The layout spans the whole 176-pixel width. The layout moves the 30-pixel-wide bubble to
        // 176 - 30 = 146.
        layout.width = 176;
        ComponentScreen screen = ComponentScreenTest.screen(layout, new int[] {20}, new int[] {20});
        SpeechBubble bubble = new SpeechBubble("b");
        bubble.setSize(30, 20);
        bubble.setText("abcdefghij");
        screen.addComponent(bubble);
        bubble.setFocused(true);
        Image img = TestDevice.image(176, 208);
        screen.paint(img.getGraphics());
        // moved to x 146, in the right half: the bubble ends at the screen's right edge
        assertEquals(0, TestDevice.pixel(img, 130, 30));
    }

    @Test
    public void tileMapPaintsTilesAndTellsListeners() {
        ImageCache.getInstance().putImage("w-tiles", strip(new int[] {RED, GREEN}, 10, 10));
        // The map is 3x1 tiles of 10x10 cut from a two-tile strip. Tile 1 draws red and tile 2
        // green, an unset cell stays white, and 3 is beyond the strip, so it throws.
        TileMap map = new TileMap(3, 1, "w-tiles", 10, 10);
        map.setTile(0, 0, 1);
        map.setTile(2, 0, 2);
        try {
            map.setTile(1, 0, 3);
            fail();
        } catch (IndexOutOfBoundsException e) {
        }
        map.setPosition(5, 5);
        Image img = TestDevice.image(176, 208);
        map.paint(img.getGraphics());
        assertEquals(RED, TestDevice.pixel(img, 5, 5));
        assertEquals(WHITE, TestDevice.pixel(img, 15, 5));
        // Column 2 of the map covers x 25 to 34 from x 5, so 34,14 is green.
        assertEquals(GREEN, TestDevice.pixel(img, 34, 14));
    }

    @Test
    public void tiledSpriteFramesSequencesAndTileSize() {
        ImageCache.getInstance().putImage("w-seq", strip(new int[] {RED, GREEN, BLUE}, 10, 10));
        // A 30x10 sheet cut into 10x10 frames gives frame 0 red, 1 green and 2 blue. The sequence
        // {2, 0} then makes frame 1 show sheet frame 0, which is red.
        TiledSprite sprite = new TiledSprite("w-seq", 10, 10, 30, 10, false);
        Image img = TestDevice.image(176, 208);
        sprite.setFrame(2);
        sprite.paint(img.getGraphics());
        assertEquals(BLUE, TestDevice.pixel(img, 0, 0));
        sprite.setFrameSequence(new int[] {2, 0});
        sprite.setFrame(1);
        sprite.paint(img.getGraphics());
        assertEquals(RED, TestDevice.pixel(img, 9, 9));
        // Cut at 15 pixels, frame 1 spans sheet x 15 to 29. Drawn at 0, it shows green from the
        // sheet's 15 to 19 at 0 to 4, blue at 5 to 14, and nothing at 15.
        sprite.setTileSize("w-seq", 15, 10);
        sprite.setFrame(1);
        img = TestDevice.image(176, 208);
        sprite.paint(img.getGraphics());
        assertEquals(GREEN, TestDevice.pixel(img, 0, 0));
        assertEquals(BLUE, TestDevice.pixel(img, 14, 0));
        assertEquals(WHITE, TestDevice.pixel(img, 15, 0));
        // a one-frame sprite cut anew from its whole sheet
        TiledSprite whole = new TiledSprite("w-seq", 10, 10, false);
        // Recut at 10x10, the 30-pixel sheet yields 30 / 10 = 3 frames.
        whole.setTileSize("w-seq", 10, 10);
        assertEquals(3, whole.getFrameCount());
    }
}

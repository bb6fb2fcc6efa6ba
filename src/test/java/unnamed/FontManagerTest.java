/*
 * Checks that FontManager draws and measures text with a sprite-table font, and that its saved
 * settings nest. The font is loaded once for the class, after a MIDlet is made current so its
 * image path resolves. Tests paint onto a black 40 by 12 image and look for the white glyph
 * pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class FontManagerTest {

    /**
     * FontManager is a shared instance, so font, scroll and saved settings carry over between
     * tests; each test sets the font first.
     */
    private static final FontManager fonts = FontManager.getInstance();

    @BeforeClass
    public static void addFont() {
        ImageCacheTest.startWithMidlet();
        fonts.addFont(new SpriteTable("space", "/project/images/fonts/space.png", "/res/fonts/space.txt"));
    }

    private static Image black() {
        Image image = TestDevice.image(40, 12);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 40, 12);
        return image;
    }

    @Test
    public void drawsAndMeasuresGlyphs() {
        fonts.setFont(fonts.getFont("space"));
        Image image = black();
        fonts.drawString(image.getGraphics(), "TOP", 2, 3);
        // Drawn at (2,3), "TOP" covers x 2 to 19 and y 3 to 10, which matches its width of 18 and
        // height of 8; the pixels just outside stay black.
        assertEquals(18, fonts.stringWidth("TOP"));
        assertEquals(8, fonts.stringHeight("TOP"));
        assertEquals(6, fonts.stringWidth("\u00e9"));
        assertEquals(0xFFFFFF, TestDevice.pixel(image, 2, 3));
        assertEquals(0xFFFFFF, TestDevice.pixel(image, 19, 10));
        assertEquals(0, TestDevice.pixel(image, 1, 3));
        assertEquals(0, TestDevice.pixel(image, 20, 3));
        assertEquals(0, TestDevice.pixel(image, 2, 11));
    }

    @Test
    public void savedSettingsNestAndScrollMovesText() {
        fonts.setFont(fonts.getFont("space"));
        // The expected pixels show restore going back to the settings in force at the matching
        // reset, innermost first. The first restore gives the space font with scroll 10, so "A"
        // drawn at 12 appears at 2. The second restore gives scroll 0, so it appears at 12.
        fonts.reset();
        fonts.setScrollX(10);
        fonts.reset();
        fonts.setScrollX(20);
        fonts.setFont(null);
        fonts.restore();
        Image image = black();
        fonts.drawString(image.getGraphics(), "A", 12, 0);
        assertEquals(0xFFFFFF, TestDevice.pixel(image, 2, 0));
        assertEquals(0, TestDevice.pixel(image, 8, 0));
        fonts.restore();
        image = black();
        fonts.drawString(image.getGraphics(), "A", 12, 0);
        assertEquals(0, TestDevice.pixel(image, 2, 0));
        assertEquals(0xFFFFFF, TestDevice.pixel(image, 12, 0));
    }
}

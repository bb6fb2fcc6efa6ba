/*
 * Checks that building a ScriptedEvent acts on its Drawable at once, in a way that depends on the
 * numeric argument. It also checks that parseGrid turns nested brace text into rows of ints. An
 * anonymous Drawable records what setValues receives, and the image cache shows whether the
 * asset's image was stored again under an "original/" key.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ScriptedEventTest {

    @Test
    public void drawableEventsSetValuesOrKeepOriginalImage() {
        // A one-element array lets the anonymous class store the array it receives; assertSame
        // then checks that the very array passed in was handed over.
        final int[][] got = new int[1][];
        Drawable asset = new Drawable() {
            public void paint(Graphics g) {
            }

            public String getImageName() {
                return "/se.png";
            }

            public void setValues(int[] values) {
                got[0] = values;
            }
        };
        Image image = TestDevice.image(2, 2);
        ImageCache.getInstance().putImage("/se.png", image);
        int[] data = { 1, 2 };
        // With 0, the data goes to setValues and no "original/" entry appears. With 3, the cached
        // image object itself is stored under "original/se.png".
        new ScriptedEvent("e", asset, 0, data);
        assertSame(data, got[0]);
        assertNull(ImageCache.getInstance().getImage("original/se.png"));
        new ScriptedEvent("e", asset, 3, new int[0]);
        assertSame(image, ImageCache.getInstance().getImage("original/se.png"));
    }

    @Test
    public void parseGridKeepsEveryNumber() {
        assertArrayEquals(new int[][] { { 1, 2, 3 }, { 4, 5, 6 } }, ScriptedEvent.parseGrid("{{1,2,3},{4,5,6}}"));
        // Spaces, newlines and multi-digit numbers must parse the same as the compact form.
        assertArrayEquals(new int[][] { { 10, 0 }, { 7, 25 } }, ScriptedEvent.parseGrid("{ {10, 0},\n {7, 25} }"));
        assertArrayEquals(new int[][] { { 5 } }, ScriptedEvent.parseGrid("{{5}}"));
    }
}

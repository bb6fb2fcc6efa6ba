/*
 * Checks that Logger.log writes one line of the form "EFW > message @(thread)" to System.out, read
 * here by swapping the stream for a buffer. It also checks that a Drawable2 subclass refuses a
 * negative width when it is built.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class LoggerDrawableTest {

    private static final class Box extends Drawable2 {
        Box(int width, int height) {
            super(width, height);
        }

        public void paint(Graphics g) {
        }
    }

    @Test
    public void logPrintsTheMessageWithItsThread() {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Logger.log("level 2 loaded");
        } finally {
            // Restored in finally, so a throwing log call cannot leave later tests printing into
            // this buffer.
            System.setOut(console);
        }
        assertEquals("EFW > level 2 loaded @(" + Thread.currentThread() + ")", out.toString().trim());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aNegativeWidthIsRefused() {
        new Box(-1, 8);
    }
}

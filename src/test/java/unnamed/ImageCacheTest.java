/*
 * Checks ImageCache: background preloading with a completion callback, replacing and reloading
 * entries, and clearing. A MIDlet with empty lifecycle methods is made current first, because
 * image paths are resolved against it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ImageCacheTest {

    /**
     * Image.createImage(path) looks the path up beside the running MIDlet's class; tests have none
     * unless one is made.
     */
    static void startWithMidlet() {
        TestDevice.start();
        // The anonymous MIDlet does nothing; it only has to be the current one.
        MIDletBridge.setCurrentMIDlet(new MIDlet() {
            protected void startApp() {
            }

            protected void pauseApp() {
            }

            protected void destroyApp(boolean unconditional) {
            }
        });
    }

    @Test
    public void preloadsInBackgroundThenCallsBack() throws Exception {
        startWithMidlet();
        ImageCache cache = ImageCache.getInstance();
        cache.clear();
        final CountDownLatch done = new CountDownLatch(1);
        cache.setListener(new Callback2() {
            public void onComplete() {
                done.countDown();
            }
        });
        // One path exists and one does not; onComplete counts the latch down, and the test waits
        // up to 5 seconds for it.
        cache.preloadAll(new String[] { "/project/images/fonts/space.png", "/missing.png" });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The listener is removed so later loads do not call this test's latch.
        cache.setListener(null);
        assertEquals(390, cache.getImage("/project/images/fonts/space.png").getWidth());
        assertNull(cache.getImage("/missing.png"));
        // the missing file stays counted
        assertEquals(2, cache.getImageCount());
        // getImageCount counts both paths, while size counts only the image that loaded.
        assertEquals(1, cache.size());
        cache.putImage("/a", TestDevice.image(1, 1));
        cache.putImage("/a", TestDevice.image(2, 2));
        cache.loadImage("/project/images/fonts/space.png");
        // Putting /a twice replaces its image, and loading an already cached path adds nothing, so
        // the count grows by only one, to 3.
        assertEquals(3, cache.getImageCount());
        assertEquals(2, cache.getImage("/a").getWidth());
        cache.clear();
        assertEquals(0, cache.getImageCount());
        assertNull(cache.getImage("/a"));
    }
}

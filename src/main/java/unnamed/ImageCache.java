/*
 * Holds a process-wide image cache keyed by path, reached through getInstance. loadImage creates
 * images from application resources on the calling thread, while preloadAll hands a list of paths
 * to a PreloadTask on a new thread. The package-level static accessors expose the table, counter,
 * lock and listener to such helpers. imageCount counts keys as they are added and is reset only by
 * clear.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageCache {

    private static final ImageCache instance = new ImageCache();
    private static final Object lock = new Object();
    private Hashtable images = new Hashtable();
    private int imageCount = 0;
    private Callback2 listener;

    public static ImageCache getInstance() {
        return instance;
    }

    private ImageCache() {
    }

    public final Callback2 getListener() {
        return listener;
    }

    public final void setListener(Callback2 callback) {
        listener = callback;
    }

    public final void preloadAll(String[] paths) {
        Thread loaderThread = new Thread(new PreloadTask(this, paths));
        loaderThread.start();
    }

    public final void loadImage(String path) {
        try {
            synchronized (lock) {
                // A path already present is neither reloaded nor counted; if createImage throws
                // IOException, nothing is stored and only a message is printed.
                if (!images.containsKey(path)) {
                    images.put(path, Image.createImage(path));
                    imageCount++;
                }
            }
        } catch (IOException e) {
            System.out.println("File not found: " + path);
        }
    }

    public final void clear() {
        images.clear();
        imageCount = 0;
    }

    /**
     * Replaces any image under the path but counts the key only the first time it appears.
     */
    final void putImage(String path, Image img) {
        if (!images.containsKey(path)) {
            imageCount++;
        }
        images.put(path, img);
    }

    public final Image getImage(String path) {
        return (Image) images.get(path);
    }

    public final int size() {
        int count;
        synchronized (lock) {
            count = images.size();
        }
        return count;
    }

    public final int getImageCount() {
        return imageCount;
    }

    static Object getLock() {
        return lock;
    }

    static Hashtable getImages(ImageCache cache) {
        return cache.images;
    }

    /**
     * Returns the count from before the increment.
     */
    static int incrementImageCount(ImageCache cache) {
        return cache.imageCount++;
    }

    static Callback2 listenerOf(ImageCache cache) {
        return cache.listener;
    }
}

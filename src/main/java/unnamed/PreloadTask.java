package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Preloading Task class
 */
final class PreloadTask implements Runnable {

	/**
	 * Parent object
	 */
	private final ImageCache owner;

	/**
	 * Names of the images
	 */
	private final String[] names;

	/**
	 * Init constructor
	 * 
	 * @param owner
	 * @param names
	 */
	PreloadTask(ImageCache owner, final String[] names) {
		this.owner = owner;
		this.names = names;
	}

	/**
	 * Run the preloading thread
	 */
	public final void run() {
		// Every name not yet cached is counted under the lock before any loading starts, so the
		// owner's count covers the whole batch up front.
		synchronized (ImageCache.getLock()) {
			for (int i = names.length - 1; i >= 0; i--) {
				if (!ImageCache.getImages(owner).containsKey(names[i])) {
					ImageCache.incrementImageCount(owner);
				}
			}
		}
		// Names are processed from last to first.
		for (int i = names.length - 1; i >= 0; i--) {
			// The lock is held per image rather than for the whole batch, and the short sleep lets
			// other threads use the cache between loads.
			synchronized (ImageCache.getLock()) {
				try {
					// Create the image from the file if it doesn't exist in the cache
					if (!ImageCache.getImages(owner).containsKey(names[i])) {
						ImageCache.getImages(owner).put(names[i], Image.createImage(names[i]));
					}
				} catch (IOException ioe) {
					// A missing file is only logged, and its count stays incremented.
					System.out.println("File not found: " + names[i]);
				}
			}
			try {
				Thread.sleep(1);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
		// The listener fires once after every name has been tried, even if some failed.
		if (ImageCache.listenerOf(owner) != null) {
			ImageCache.listenerOf(owner).onComplete();
		}
	}
}

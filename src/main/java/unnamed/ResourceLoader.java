/*
 * Base for objects that fetch text or images over HTTP. Each async call starts a new thread
 * running a loader, which reports back through the subclass's onLoaded or onFailure and, on a
 * security refusal, through the callback set here.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class ResourceLoader {

    private Callback callback;

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public abstract void onLoaded(Image img);

    public abstract void onFailure(String data);

    public final void loadTextAsync(String url) {
        Thread loaderThread = new Thread(new HttpTextLoader(this, url));
        loaderThread.start();
    }

    public final void loadImageAsync(String url) {
        Thread loaderThread = new Thread(new HttpImageLoader(this, url));
        loaderThread.start();
    }

    static Callback getCallback(ResourceLoader loader) {
        return loader.callback;
    }
}

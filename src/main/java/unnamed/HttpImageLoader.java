/*
 * Fetches an image over HTTP on a thread that ResourceLoader starts. The whole response is read
 * into memory, and the finally block then decodes it and passes the Image to the owner's onLoaded,
 * still on this thread. A security refusal is reported through the owner's callback when one is
 * set.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

final class HttpImageLoader implements Runnable {

    private final String url;
    private final ResourceLoader owner;

    HttpImageLoader(ResourceLoader owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public final void run() {
        HttpConnection conn = null;
        DataInputStream stream = null;
        byte[] data = null;
        try {
            conn = (HttpConnection) Connector.open(url);
            stream = new DataInputStream(conn.openInputStream());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int read;
            // read returns -1 at end of stream and may fill less than the 1024-byte chunk, so only
            // the bytes actually read are copied.
            while ((read = stream.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
            data = out.toByteArray();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (SecurityException se) {
            // finally still runs after the return below, but with no data there is nothing to
            // decode.
            Callback callback = ResourceLoader.getCallback(owner);
            if (callback != null) {
                // Without a callback the SecurityException is swallowed, and control reaches the
                // finally block the same way.
                callback.onError();
                return;
            }
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            // Image.createImage throws IllegalArgumentException when the bytes are not a decodable
            // image. A failed read leaves no data and hands over nothing.
            if (data != null) {
                owner.onLoaded(Image.createImage(data, 0, data.length));
            }
        }
    }
}

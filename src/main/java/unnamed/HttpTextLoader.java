/*
 * Reads an HTTP response one byte at a time, on a thread that ResourceLoader.loadTextAsync starts.
 * The collected text goes to the owner's onFailure, which the finally block calls on every path,
 * including after an IOException and after onError.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class HttpTextLoader implements Runnable {

    private final String url;
    private final ResourceLoader owner;

    HttpTextLoader(ResourceLoader owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public final void run() {
        HttpConnection connection = null;
        InputStream stream = null;
        StringBuffer buffer = new StringBuffer();
        try {
            connection = (HttpConnection) Connector.open(url);
            stream = connection.openInputStream();
            int ch;
            while ((ch = stream.read()) != -1) {
                // Each byte becomes one char from 0 to 255, with no charset decoding, so
                // multi-byte text arrives as separate chars.
                buffer.append((char) ch);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (SecurityException se) {
            Callback callback = ResourceLoader.getCallback(owner);
            if (callback != null) {
                callback.onError();
                return;
            }
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            owner.onFailure(buffer.toString());
        }
    }
}

/*
 * Runs ResourceLoader's background text and image fetches against a local HttpServer. Recorder is
 * both the loader and its Callback, and it logs each callback it receives as a string. Each test
 * polls that log until enough events have arrived and then compares its whole text, so the order
 * of the callbacks is part of what is checked. A temporary SecurityManager that refuses socket
 * connects drives the error path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketPermission;
import java.security.Permission;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ResourceLoaderTest {

    private static HttpServer server;
    private static String base;

    /** Keeps what the loader hands over, in order. */
    private static final class Recorder extends ResourceLoader implements Callback {
        /**
         * Vector methods are synchronized, so loader threads can append while the test thread
         * reads size and toString.
         */
        private final Vector events = new Vector();

        public void onLoaded(Image img) {
            events.addElement("image " + img.getWidth() + "x" + img.getHeight());
        }

        public void onFailure(String data) {
            events.addElement("text " + data);
        }

        public void onError() {
            events.addElement("error");
        }

        /**
         * Polls every 10 ms for at most 500 rounds, about five seconds. It returns the log even
         * when fewer than count events came, so a missing event shows up as a failed comparison
         * rather than a hang.
         */
        String await(int count) throws InterruptedException {
            for (int i = 0; i < 500 && events.size() < count; i++) {
                Thread.sleep(10);
            }
            return events.toString();
        }
    }

    @BeforeClass
    public static void startServer() throws IOException {
        TestDevice.start();
        BufferedImage picture = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        // Port 0 lets the system pick a free port, and base is then built from the port that was
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/text", "level 7".getBytes());
        serve("/image", png.toByteArray());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void serve(String path, final byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void fetchesTextAndImageInTheBackground() throws Exception {
        Recorder loader = new Recorder();
        loader.loadTextAsync(base + "/text");
        assertEquals("[text level 7]", loader.await(1));
        loader.loadImageAsync(base + "/image");
        assertEquals("[text level 7, image 3x2]", loader.await(2));
    }

    @Test
    public void aMissingPageHandsOverNoTextOrImage() throws Exception {
        Recorder loader = new Recorder();
        loader.loadTextAsync(base + "/missing");
        // An unknown path is expected to give one onFailure call with empty text.
        assertEquals("[text ]", loader.await(1));
        // nor an image, run here to see it end
        new HttpImageLoader(loader, base + "/missing").run();
        assertEquals("[text ]", loader.events.toString());
    }

    @Test
    public void aRefusedConnectionCallsOnError() throws Exception {
        Recorder loader = new Recorder();
        // With the recorder set as its own callback, each refused text fetch is expected to log an
        // error followed by empty text, and a refused image fetch to log only an error.
        loader.setCallback(loader);
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
                if (p instanceof SocketPermission && p.getActions().indexOf("connect") >= 0) {
                    throw new SecurityException("network access denied");
                }
            }
        });
        try {
            loader.loadTextAsync(base + "/text");
            assertEquals("[error, text ]", loader.await(2));
            loader.loadImageAsync(base + "/image");
            assertEquals("[error, text , error]", loader.await(3));
        } finally {
            // Removed in finally, so refused connections do not carry over into the other tests.
            System.setSecurityManager(null);
        }
    }
}

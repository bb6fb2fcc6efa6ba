package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.Test;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

public class AsyncLoaderTest {

    /** Counts the calls. */
    private static final class Listener implements LoadListener {
        /**
         * The loader's thread raises both counters under the listener's lock, and the test reads
         * them after await returns.
         */
        int sent;
        int failed;

        public synchronized void onSent() {
            sent++;
        }

        public synchronized void onFailed() {
            failed++;
        }

        /** Waits for the first call, then a little longer for any further one. */
        void await() throws InterruptedException {
            // Polls every 10 ms for at most 500 rounds, about 5 seconds, until either counter is
            // non-zero. The extra 200 ms sleep gives a second, unwanted callback time to arrive,
            // so the equality checks can catch it.
            for (int i = 0; i < 500 && sent + failed == 0; i++) {
                Thread.sleep(10);
            }
            Thread.sleep(200);
        }
    }

    @Test
    public void aPhoneNumberGetsTheMessageOnce() throws Exception {
        AsyncLoader loader = new AsyncLoader();
        Listener listener = new Listener();
        loader.setListener(listener);
        loader.loadInBackground("level 3 done", "+4412345", 3);
        listener.await();
        assertEquals(1, listener.sent);
        assertEquals(0, listener.failed);
    }

    /**
     * Every try opens the number's sms:// connection and closes it again; here the network never
     * takes the message.
     */
    @Test
    public void aNumberOutOfReachIsTriedTheGivenTimesThenFailsOnce() throws Exception {
        final Vector calls = new Vector();
        Object network = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ConnectorDelegate.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws IOException {
                        // open and newMessage both return one proxy that implements
                        // MessageConnection and TextMessage with this same handler, so the
                        // connection serves as its own message; every other call returns null.
                        String name = method.getName();
                        // Throwing from send makes every try fail, yet the expected list below
                        // still shows a close after each open.
                        if (name.equals("send")) {
                            throw new IOException("out of reach");
                        } else if (name.equals("open") || name.equals("close")) {
                            calls.addElement(name.equals("open") ? args[0] : name);
                        }
                        // the connection is its own message
                        return name.equals("open") || name.equals("newMessage") ? Proxy.newProxyInstance(
                                getClass().getClassLoader(), new Class[] {MessageConnection.class, TextMessage.class}, this) : null;
                    }
                });
        AsyncLoader loader = new AsyncLoader();
        Listener listener = new Listener();
        loader.setListener(listener);
        ImplFactory.registerGCF("sms", network);
        try {
            loader.loadInBackground("level 3 done", "+4412345", 3);
            listener.await();
        } finally {
            ImplFactory.unregistedGCF("sms", network);
        }
        assertEquals(0, listener.sent);
        assertEquals(1, listener.failed);
        // Three tries give three open and close pairs in order, with a single onFailed after the
        // last one.
        assertEquals("[sms://+4412345, close, sms://+4412345, close, sms://+4412345, close]", calls.toString());
    }
}

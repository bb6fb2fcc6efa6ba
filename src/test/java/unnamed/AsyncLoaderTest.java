package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AsyncLoaderTest {

    /** Counts the calls and notes the thread of the last one. */
    private static final class Listener implements LoadListener {
        int sent;
        int failed;
        String thread;

        public synchronized void onSent() {
            sent++;
            thread = Thread.currentThread().getName();
        }

        public synchronized void onFailed() {
            failed++;
            thread = Thread.currentThread().getName();
        }

        /** Waits for the first call, then a little longer for any further one. */
        void await() throws InterruptedException {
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
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            loader.loadInBackground("level 3 done", "+4412345", 3);
            listener.await();
        } finally {
            System.setOut(console);
        }
        assertEquals("SMS to sms://+4412345: level 3 done", out.toString().trim());
        assertEquals(1, listener.sent);
        assertEquals(0, listener.failed);
    }

    /**
     * Every try runs on a new unnamed thread, and such threads are numbered in the order they are
     * made: the third try runs on the third thread after the one made here.
     */
    @Test
    public void aBadNumberIsTriedTheGivenTimesThenFailsOnce() throws Exception {
        AsyncLoader loader = new AsyncLoader();
        Listener listener = new Listener();
        loader.setListener(listener);
        int made = Integer.parseInt(new Thread().getName().substring("Thread-".length()));
        loader.loadInBackground("level 3 done", "44-12ab", 3);
        listener.await();
        assertEquals(0, listener.sent);
        assertEquals(1, listener.failed);
        assertEquals("Thread-" + (made + 3), listener.thread);
    }
}

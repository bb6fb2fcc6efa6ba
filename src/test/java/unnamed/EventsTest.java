/*
 * Checks that EventSource and ObservableWidget both pass events to their listeners in the order
 * they were added, tell a listener added twice only once, and refuse a null listener. Each
 * listener records its name, the trigger data and the event type in a shared list. It also asserts
 * that the notifier it receives is the one it was added to.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

public class EventsTest {

    /**
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private final Vector calls = new Vector();

    private GameEventListener listener(final String name, final EventNotifier source) {
        return new GameEventListener() {
            public void onEvent(EventNotifier target, Object triggerData, int type) {
                assertSame(source, target);
                calls.addElement(name + " " + triggerData + " " + type);
            }
        };
    }

    /** Adds a, b and a again, then fires one event. */
    private void addAndFire(EventNotifier source) {
        GameEventListener a = listener("a", source);
        source.addListener(a);
        source.addListener(listener("b", source));
        // Adding a a second time must not make it fire twice, and its place stays first.
        source.addListener(a);
        source.fireEvent("open", 5);
        assertEquals("[a open 5, b open 5]", calls.toString());
    }

    @Test
    public void eventSourceTellsEachListenerOnceInOrder() {
        addAndFire(new EventSource("door", 1, 2));
    }

    @Test
    public void observableWidgetTellsEachListenerOnceInOrder() {
        // The widget is given this path, so a 4 by 2 image is put in the cache under it before the
        // widget is built.
        ImageCache.getInstance().putImage("/events/tiles.png", TestDevice.image(4, 2));
        addAndFire(new ObservableWidget(2, 1, "/events/tiles.png", 2, 2));
    }

    @Test(expected = NullPointerException.class)
    public void eventSourceRefusesNull() {
        new EventSource("door", 1, 2).addListener(null);
    }

    @Test(expected = NullPointerException.class)
    public void observableWidgetRefusesNull() {
        ImageCache.getInstance().putImage("/events/tiles.png", TestDevice.image(4, 2));
        new ObservableWidget(2, 1, "/events/tiles.png", 2, 2).addListener(null);
    }
}

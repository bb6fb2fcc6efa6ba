/*
 * A TileMap that also keeps an ordered list of GameEventListeners. On fireEvent it calls each one
 * in registration order, passing itself, the given source and the flags.
 */
package unnamed;

import java.util.Vector;

public final class ObservableWidget extends TileMap implements EventNotifier {

    private Vector listeners = new Vector();

    public ObservableWidget(int x, int y, String imageName, int dispType, int type) {
        super(x, y, imageName, dispType, type);
    }

    public final synchronized void addListener(GameEventListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        // Adding a listener twice keeps one entry, so it is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public final void fireEvent(Object source, int flags) {
        for (int i = 0; i < listeners.size(); i++) {
            ((GameEventListener) listeners.elementAt(i)).onEvent(this, source, flags);
        }
    }
}

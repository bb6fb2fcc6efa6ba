/*
 * An Entity that keeps a list of distinct listeners and also stores one int value. fireEvent
 * passes itself, the trigger data and the type to each listener in the order they were registered.
 */
package unnamed;

public class EventSource extends Entity implements EventNotifier {

	public EventSource(String id, int x, int y) {
		super(id, x, y);
	}

	private java.util.Vector listeners = new java.util.Vector();

	private int value;

	/**
	 * Synchronized so concurrent adds cannot both pass the contains check. A null listener is
	 * rejected.
	 */
	public final synchronized void addListener(GameEventListener listener) {
		if (listener == null)
			throw new NullPointerException();

		// A listener added twice is stored once, so it receives each event once.
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public final void fireEvent(Object triggerData, int type) {
		GameEventListener listener;
		
		for (int i = 0; i < listeners.size(); ++i) {
			
			listener = (GameEventListener) listeners.elementAt(i);
			listener.onEvent(this, triggerData, type);
		}
	}

	/**
	 * @param value the value to set
	 */
	public final void setValue(int value) {
		this.value = value;
	}

	/**
	 * @return the value
	 */
	public final int getValue() {
		return value;
	}

}

package unnamed;

/**
 * Singleton holding the running level's timers, which can be stopped together.
 */
public final class StatsManager {

	// Singleton pattern
	private static final StatsManager INSTANCE = new StatsManager();
	private java.util.Vector items;

	public static StatsManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Created eagerly, so the vector exists before any call.
	 */
	private StatsManager() {
		items = new java.util.Vector();
	}

	/**
	 * Keeps a timer so that reset stops it.
	 */
	public final void register(java.util.Timer timer) {
		items.addElement(timer);
	}

	/**
	 * Cancels and removes all the timers stored in this collection.
	 */
	public final void reset() {
		for (int i = items.size() - 1; i >= 0; i--) {
			((java.util.Timer) items.elementAt(i)).cancel();
		}
		items.removeAllElements();
	}

}

package unnamed;

/**
 * Singleton holding a list of items that can be cleared.
 */
public final class EntityRegistry {

	// Singleton pattern
	private static final EntityRegistry INSTANCE = new EntityRegistry();
	private java.util.Vector items;

	public static EntityRegistry getInstance() {
		return INSTANCE;
	}

	/**
	 * Created eagerly, so the vector exists before any call.
	 */
	private EntityRegistry() {
		items = new java.util.Vector();
	}

	/**
	 * Removes all the items stored in this collection.
	 */
	public final void clearItems() {
		items.removeAllElements();
	}

}

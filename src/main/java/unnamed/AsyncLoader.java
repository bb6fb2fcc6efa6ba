package unnamed;

public final class AsyncLoader {

	LoadListener listener;

	public AsyncLoader() {
	}

	/**
	 * Each call starts its own thread. The task receives this loader, and through it the listener
	 * field.
	 */
	public final void loadInBackground(String resourceName, String id, int resourceType) {
		Thread t = new Thread(new LoadTask(this, id, resourceName, resourceType));
		t.start();
	}

	/**
	 * @param listener the listener to set
	 */
	public final void setListener(LoadListener listener) {
		this.listener = listener;
	}

}

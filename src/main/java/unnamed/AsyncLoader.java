/*
 * Starts a new thread running a LoadTask built from this loader, the address, the payload and the
 * retry count.
 */
package unnamed;

public final class AsyncLoader {

	LoadListener listener;

	public AsyncLoader() {
	}

	public final void loadInBackground(String payload, String address, int retries) {
		Thread t = new Thread(new LoadTask(this, address, payload, retries));
		t.start();
	}

	/**
	 * @param listener the listener to set
	 */
	public final void setListener(LoadListener listener) {
		this.listener = listener;
	}

}

package unnamed;

/**
 * Told once how a background text message ended: sent, or failed after its last retry.
 */
public interface LoadListener {

	void onSent();

	void onFailed();
}

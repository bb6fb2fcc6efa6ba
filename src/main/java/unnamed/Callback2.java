package unnamed;

/**
 * Told once when a piece of background work has finished.
 */
public interface Callback2 {

    void onComplete();
}

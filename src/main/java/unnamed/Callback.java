package unnamed;

/**
 * Told when a background HTTP load is refused, e.g. network access is denied.
 */
public interface Callback {

    void onError();
}

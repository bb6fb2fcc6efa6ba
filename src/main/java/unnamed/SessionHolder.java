/*
 * A lazily created singleton that holds one Handler. getHandler returns null until init builds it,
 * and reset drops the instance so the next getInstance starts over without a handler.
 */
package unnamed;

public final class SessionHolder {

    private static SessionHolder instance;
    private Handler handler;

    private SessionHolder() {}

    public static SessionHolder getInstance() {
        if (instance == null) {
            instance = new SessionHolder();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public final void init(GameEventListener listener) {
        handler = new Handler(listener);
    }

    public final Handler getHandler() {
        return handler;
    }
}

package unnamed;

/**
 * A game resource could not be read.
 */
public final class GameException extends Exception {

    public GameException(final String message) {
        super(message);
    }
}

package unnamed;

/**
 * An enemy on the board. It plays its frames once on every sideways move, and ending a move on it
 * restarts the level.
 */
public final class Enemy extends GameObject {

    public Enemy(final String imagePath, final int frameWidth, final int frameHeight) {
        super(imagePath, frameWidth, frameHeight);
        type = TYPE_ENEMY;
    }
}

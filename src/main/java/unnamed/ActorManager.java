package unnamed;

import java.util.Vector;

/**
 * Holds the actors of the level being played. The first actor is the stage, the board every other
 * actor stands on; it is built first because the hero reads its bounds.
 */
public final class ActorManager {

    private static ActorManager instance;

    Vector actors = new Vector();

    private ActorManager() {
    }

    public static ActorManager getInstance() {
        if (instance == null) {
            instance = new ActorManager();
        }
        return instance;
    }

    /**
     * The next getInstance call creates a fresh instance.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Empties the list for the level about to load.
     */
    public final void refresh() {
        actors.removeAllElements();
    }

    public final Vector getActors() {
        return actors;
    }

    public final Vector getObjects() {
        return actors;
    }

    public final GameObject getFirstActor() {
        return (GameObject) actors.elementAt(0);
    }

    public final GameObject getStage() {
        return getFirstActor();
    }

    public final LevelData getLevel() {
        return LevelData.getData();
    }

    /**
     * The view follows the hero on a stage taller than the content area and stays within the
     * stage.
     */
    public final int getScrollY() {
        final SlideAnimator player = getLevel().getPlayer();
        final int center = player.getY() + player.getHeight() / 2;
        final int bottom = getStage().getHeight() - DeviceInfo.getInstance().getContentHeight();
        return Math.max(0, Math.min(center - DeviceInfo.getInstance().getContentHeight() / 2, bottom));
    }
}

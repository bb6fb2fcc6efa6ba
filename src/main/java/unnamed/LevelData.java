package unnamed;

/**
 * The loaded level: it runs the commands that the session's handler sends to it and gives the
 * level's hero.
 */
public final class LevelData implements GameEventListener {

    private static final LevelData data = new LevelData();

    private LevelData() {
    }

    public static LevelData getData() {
        return data;
    }

    public final void onEvent(final EventNotifier target, final Object triggerData, final int type) {
        ((Command) triggerData).execute();
    }

    /**
     * The first hero among the actors, or null.
     */
    public final SlideAnimator getPlayer() {
        for (int i = 0; i < ActorManager.getInstance().getActors().size(); i++) {
            if (ActorManager.getInstance().getActors().elementAt(i) instanceof SlideAnimator) {
                return (SlideAnimator) ActorManager.getInstance().getActors().elementAt(i);
            }
        }
        return null;
    }
}

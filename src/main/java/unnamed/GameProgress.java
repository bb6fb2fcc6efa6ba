package unnamed;

/**
 * The level being played, 0 for the level list, and the number of levels loaded so far.
 */
public final class GameProgress {

    private static final GameProgress instance = new GameProgress();

    private int level = 0;
    private int completedCount = 0;

    private GameProgress() {
    }

    public static GameProgress getInstance() {
        return instance;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(final int level) {
        this.level = level;
    }

    public final int getCompletedCount() {
        return completedCount;
    }

    /**
     * Records that a level finished loading.
     */
    public final void addCompleted() {
        completedCount++;
    }
}

package unnamed;

/**
 * Each level's score and the final score, kept in the record store.
 */
public final class ScoreBoard {

    private static final ScoreBoard instance = new ScoreBoard();

    private ScoreBoard() {
    }

    public static ScoreBoard getInstance() {
        return instance;
    }

    public final void saveScore(final int level, final int score) {
        RecordStoreManager.getInstance().save(new SaveRecord("score" + level, Integer.toString(score)));
    }

    /**
     * Keeps the score of the whole game.
     */
    public final void submit(final int score) {
        RecordStoreManager.getInstance().save(new SaveRecord("finalscore", Integer.toString(score)));
    }

    /**
     * 0 when the level has no score yet.
     */
    public static int getLevelScore(final int level) {
        final SaveRecord record = RecordStoreManager.getInstance().find("score" + level);
        return record == null ? 0 : Integer.parseInt(record.getValue());
    }
}

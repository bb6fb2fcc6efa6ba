package unnamed;

import java.util.Timer;

/**
 * The level's goal. It animates on its own timer, which StatsManager stops when the level ends.
 * Once reached it is no longer active and matches no more.
 */
public final class FinishSprite extends GameObject {

    private static final long FRAME_TIME = 100L;

    private boolean active = true;

    public FinishSprite(final String imagePath, final int frameWidth, final int frameHeight) {
        super(imagePath, frameWidth, frameHeight);
        type = FINISH;
        final Timer timer = new Timer();
        StatsManager.getInstance().register(timer);
        timer.schedule(new RefreshTask(this, this), 0, FRAME_TIME);
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(final boolean active) {
        this.active = active;
    }
}

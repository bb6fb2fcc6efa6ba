/*
 * A completion callback that resumes play. It optionally restarts the midlet, refreshes the user
 * canvas, runs the chained callback if there is one, and only then unpauses the game. The chained
 * callback therefore runs while the game is still paused.
 */
package unnamed;

import com.jarbull.efw.manager.EMidlet;

final class ResumeCallback implements Callback2
{
    private final boolean       restart;
    private final int           priority;
    private final Callback2     next;
    
    ResumeCallback(final GameProgress progress, final boolean restart, final int priority, final Callback2 next) {
        this.restart = restart;
        this.priority = priority;
        this.next = next;
    }
    
    public final void onComplete() {
        if (this.restart) {
            EMidlet.getInstance().start();
        }
        EMidlet.getInstance().getUserCanvas().refresh();
        if (this.next != null) {
            this.next.onComplete();
        }
        EMidlet.getInstance().pauseGame(false);
    }
}

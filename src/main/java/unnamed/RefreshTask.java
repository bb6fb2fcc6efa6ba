/*
 * Calls step on the target FinishSprite each time its timer fires.
 */
package unnamed;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {

    private final FinishSprite target;

    RefreshTask(FinishSprite sprite, FinishSprite target) {
        this.target = target;
    }

    public final void run() {
        target.step();
    }
}

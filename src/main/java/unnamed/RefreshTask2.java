/*
 * A timer task that forwards each tick to the screen's listener, if one is set. The field is read
 * at run time, so a listener set or changed later is picked up.
 */
package unnamed;

import java.util.TimerTask;

final class RefreshTask2 extends TimerTask
{
    private final ComponentScreen screen;
    
    RefreshTask2(final ComponentScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        if (this.screen.listener != null) {
            this.screen.listener.onTimer();
        }
    }
}

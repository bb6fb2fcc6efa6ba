package unnamed;

import java.util.TimerTask;

/**
 * Forwards each timer tick to the screen's listener. Does nothing while no listener is set.
 */
final class RefreshTask2 extends TimerTask
{
    private final ComponentScreen mScreen;
    
    RefreshTask2(final ComponentScreen screen) {
        this.mScreen = screen;
    }
    
    public final void run() {
        if (this.mScreen.listener != null) {
            this.mScreen.listener.onTimer();
        }
    }
}

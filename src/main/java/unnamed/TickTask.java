package unnamed;

import java.util.TimerTask;

final class TickTask extends TimerTask {

    private int ticks;
    private final SlideAnimator ticker;
    private final SlideAnimator slider;

    TickTask(SlideAnimator slider, SlideAnimator ticker) {
        this.slider = slider;
        this.ticker = ticker;
        ticks = 0;
    }

    /**
     * Counts runs. The frame sequence switches to endFrames exactly once, on the 11th run.
     */
    public final void run() {
        ticks++;
        ticker.step();
        if (ticks == 11) {
            ticker.setFrameSequence(SlideAnimator.getEndFrames(slider));
        }
    }
}

/*
 * Steps the animator on every run and switches it to the slider's end sequence on the eleventh
 * run; SlideAnimator.start passes itself as both.
 */
package unnamed;

import java.util.TimerTask;

final class TickTask extends TimerTask {

    private int ticks;
    private final SlideAnimator animator;
    private final SlideAnimator slider;

    TickTask(SlideAnimator slider, SlideAnimator animator) {
        this.slider = slider;
        this.animator = animator;
        ticks = 0;
    }

    public final void run() {
        ticks++;
        animator.step();
        if (ticks == 11) {
            animator.setFrameSequence(SlideAnimator.getEndFrames(slider));
        }
    }
}

/*
 * A manually stepped sprite that shows frames 0 to 3 forward, or 3 to 0 in reverse, holding each
 * frame for three steps. The constructor loads the forward twelve-entry sequence. toggleDirection
 * swaps the loaded sequence and resets the step counter. advance moves one entry per call and
 * stops on the last entry until the next toggle.
 */
package unnamed;

public final class PingPongSprite extends GameObject
{
    private boolean forward;
    private int[]   reverseFrames;
    private int[]   forwardFrames;
    private int     frameIndex;
    
    public PingPongSprite(final String imagePath, final int frameWidth, final int frameHeight) {
        super(imagePath, frameWidth, frameHeight);
        type = TYPE_PING_PONG;
        this.forward = true;
        this.reverseFrames = new int[] { 3, 3, 3, 2, 2, 2, 1, 1, 1, 0, 0, 0 };
        this.forwardFrames = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };
        super.animationMode = GameObject.ANIMATION_MANUAL;
        this.frameIndex = 0;
        this.setFrameSequence(this.forwardFrames);
    }
    
    public final boolean isForward() {
        return this.forward;
    }
    
    /**
     * Loads the sequence of the other direction, flips the flag to match it, and restarts from
     * the first entry.
     */
    public final void toggleDirection() {
        if (this.forward) {
            this.setFrameSequence(this.reverseFrames);
            this.forward = false;
            this.frameIndex = 0;
        }
        else {
            this.setFrameSequence(this.forwardFrames);
            this.forward = true;
            this.frameIndex = 0;
        }
    }
    
    public final void advance() {
        // frameIndex counts nextFrame calls since the last sequence load. Starting from entry 0,
        // eleven calls reach entry 11, the last of twelve, and further calls do nothing.
        if (this.frameIndex < 11) {
            super.nextFrame();
            ++this.frameIndex;
        }
    }
}

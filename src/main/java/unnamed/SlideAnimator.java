/*
 * A player sprite that slides one frame width per move within the stage sprite's bounds, driven by
 * repeated update calls. A move method sets one direction flag, a destination and a frame
 * sequence. update then translates by stepSize until the destination is reached, advances the
 * EffectManager, and ends the run when it reports done. Horizontal moves wrap across the stage
 * edges, while vertical moves stop at the track edges. start plays a separate start-then-end
 * animation on its own Timer, and the matches methods test for exact cell overlap.
 */
package unnamed;

import java.util.Timer;

public final class SlideAnimator extends GameObject {

    /**
     * One move's distance in pixels on both axes; the constructor sets it to the frame width.
     */
    private int slideDistance = 0;
    /**
     * targetPos is the x at which a horizontal move ends and stopPos the y at which a vertical one
     * ends; each move also records the unchanged coordinate in the other field.
     */
    private int targetPos = 0;
    private int stopPos = 0;
    private int trackLength = 0;
    private int stepSize = 2;
    private boolean movingRight = false;
    private boolean movingLeft = false;
    private boolean movingUp = false;
    private boolean movingDown = false;
    /**
     * Static, so all instances share it. update clears it when a vertical move stops at an edge or
     * when the EffectManager reports done.
     */
    public static boolean running;
    public static boolean blocked = false;
    public static boolean dirty = false;
    private boolean animating = false;
    private int[] rightFrames;
    private int[] leftFrames;
    private int[] upFrames;
    private int[] downFrames;
    private int[] startFrames;
    private int[] endFrames;
    private Timer ticker;
    private int primaryBonus = 0;
    private int secondaryBonus = 0;

    public SlideAnimator(String resourcePath, int frameWidth, int frameHeight) {
        super(resourcePath, frameWidth, frameHeight);
        type = TYPE_SLIDER;
        rightFrames = new int[]{0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 3, 3, 4, 4, 4, 5, 5, 5, 5, 0};
        leftFrames = new int[]{0, 5, 5, 5, 4, 4, 4, 3, 3, 3, 3, 3, 2, 2, 2, 1, 1, 1, 1, 0};
        upFrames = new int[]{0, 9, 9, 9, 10, 10, 10, 11, 11, 11, 12, 12, 12, 13, 13, 13, 13, 14, 14, 14, 16, 0};
        downFrames = new int[]{0, 8, 8, 8, 8, 7, 7, 7, 7, 7, 7, 7, 7, 6, 6, 6, 6, 0};
        startFrames = new int[]{17, 17, 17, 18, 18, 18, 19, 19, 19, 20, 20, 20};
        endFrames = new int[]{19, 19, 19, 20, 20, 20};
        animationMode = GameObject.DEFAULT_MODE;
        slideDistance = frameWidth;
        // The bounds are copied from the stage sprite once, here, so later changes to the stage's
        // position or size do not reach this sprite.
        trackLength = ActorManager.getInstance().getStage().getSprite().getHeight();
        minPos = ActorManager.getInstance().getStage().getSprite().getX();
        maxPos = ActorManager.getInstance().getStage().getSprite().getX() + ActorManager.getInstance().getStage().getSprite().getWidth();
    }

    public final void moveUp(boolean sound) {
        // A call in the current direction is ignored. Switching direction drops the old move, and
        // the new destination is measured from the current position, even mid-slide.
        if (!movingUp) {
            movingUp = true;
            movingDown = false;
            movingRight = false;
            movingLeft = false;
            targetPos = getX();
            stopPos = getY() - slideDistance;
            this.setFrameSequence(upFrames);
            animating = true;
        }
    }

    public final void moveDown(boolean sound) {
        if (!movingDown) {
            movingDown = true;
            movingLeft = false;
            movingRight = false;
            movingUp = false;
            targetPos = getX();
            stopPos = getY() + slideDistance;
            this.setFrameSequence(downFrames);
            animating = true;
        }
    }

    public final void moveLeft(boolean sound) {
        if (!movingLeft) {
            movingLeft = true;
            movingRight = false;
            movingUp = false;
            movingDown = false;
            // At or left of minPos the move wraps: update carries the sprite past minPos -
            // slideDistance, jumps it to maxPos, and keeps going left until it reaches getX() + 2
            // * slideDistance.
            if (getX() <= minPos) {
                targetPos = getX() + 2 * slideDistance;
            } else {
                targetPos = getX() - slideDistance;
            }
            stopPos = getY();
            this.setFrameSequence(leftFrames);
            animating = true;
        }
    }

    public final void moveRight(boolean sound) {
        if (!movingRight) {
            movingRight = true;
            movingLeft = false;
            movingUp = false;
            movingDown = false;
            // Near the right edge the move wraps the other way. With minPos 0, maxPos 96,
            // slideDistance 16 and x 80, targetPos is 48; update runs 82 to 98, jumps to -16, then
            // stops at 48.
            if (getX() + slideDistance >= maxPos) {
                targetPos = getX() - 2 * slideDistance;
            } else {
                targetPos = getX() + slideDistance;
            }
            stopPos = getY();
            this.setFrameSequence(rightFrames);
            animating = true;
        }
    }

    public final void start() {
        this.setFrameSequence(startFrames);
        movingDown = false;
        movingUp = false;
        movingLeft = false;
        movingRight = false;
        animating = true;
        // Each call makes a new Timer, registered with StatsManager, that runs a TickTask every 35
        // ms starting at once.
        ticker = new Timer();
        StatsManager.getInstance().register(ticker);
        ticker.schedule(new TickTask(this, this), 0, 35L);
    }

    public final void update() {
        if (movingDown) {
            // If the next step would pass trackLength - slideDistance, the move ends where it is,
            // with frame 0 and no frame animation.
            if (getY() + stepSize <= trackLength - slideDistance) {
                translate(0, stepSize);
            } else {
                running = false;
                movingDown = false;
                setFrame(0);
                animating = false;
            }
            // Only an exact match with stopPos ends the move and advances the EffectManager
            // getCount() times, so y and stopPos must differ by a multiple of stepSize (2).
            if (getY() == stopPos) {
                movingDown = false;
                for (int i = 0; i < EffectManager.getInstance().getCount(); i++) {
                    EffectManager.getInstance().advance();
                }
                if (EffectManager.getInstance().isDone()) {
                    running = false;
                    EffectManager.getInstance().finish();
                }
            }
        } else if (movingUp) {
            if (getY() - stepSize >= 0) {
                translate(0, -stepSize);
            } else {
                movingUp = false;
                running = false;
                setFrame(0);
                animating = false;
            }
            if (getY() == stopPos) {
                movingUp = false;
                for (int i = 0; i < EffectManager.getInstance().getCount(); i++) {
                    EffectManager.getInstance().advance();
                }
                if (EffectManager.getInstance().isDone()) {
                    running = false;
                    EffectManager.getInstance().finish();
                }
            }
        } else if (movingLeft) {
            translate(-stepSize, 0);
            // Once the sprite is fully past the left edge, it reappears at maxPos on the same row
            // and replays the left sequence from frame 0.
            if (getX() <= minPos - slideDistance) {
                setPosition(maxPos, stopPos);
                setFrameSequence(leftFrames);
                setFrame(0);
                animating = true;
            }
            if (getX() == targetPos) {
                movingLeft = false;
                // A horizontal move advances the EffectManager once, where a vertical one advances
                // it getCount() times.
                EffectManager.getInstance().advance();
                if (EffectManager.getInstance().isDone()) {
                    running = false;
                    EffectManager.getInstance().finish();
                }
            }
        } else if (movingRight) {
            translate(stepSize, 0);
            if (getX() > maxPos) {
                setPosition(minPos - slideDistance, stopPos);
                setFrameSequence(rightFrames);
                setFrame(0);
                animating = true;
            }
            if (getX() == targetPos) {
                movingRight = false;
                EffectManager.getInstance().advance();
                if (EffectManager.getInstance().isDone()) {
                    running = false;
                    EffectManager.getInstance().finish();
                }
            }
        }
        // Frame animation stops once the current frame returns to 0 while getFrameCount() exceeds
        // 5; the sequences set in this class have 6 to 22 entries.
        if (animating) {
            step();
            if (getFrameCount() > 5 && getCurrentFrame() == 0) {
                animating = false;
            }
        }
    }

    public final boolean matchesBrick(Brick brick, boolean sound) {
        return standsOn(brick);
    }

    public final boolean matchesArrow(RightArrowSprite arrow, boolean movedUp) {
        return standsOn(arrow);
    }

    public final boolean matchesEnemy(Enemy enemy, boolean sound) {
        return standsOn(enemy);
    }

    public final boolean matchesPingPong(PingPongSprite pong, boolean sound) {
        return standsOn(pong);
    }

    /**
     * A finish that was already reached no longer matches.
     */
    public final boolean matchesFinish(FinishSprite finish, boolean sound) {
        return finish.isActive() && standsOn(finish);
    }

    /**
     * The sprite stands on the object's cell.
     */
    private boolean standsOn(GameObject object) {
        return getX() == object.getX() && getY() == object.getY();
    }

    /**
     * Reaching the finish plays the end animation.
     */
    public final void onFinish() {
        start();
    }

    public final int getPrimaryBonus() {
        return primaryBonus;
    }

    public final int getSecondaryBonus() {
        return secondaryBonus;
    }

    /**
     * Gives TickTask the end sequence it switches to.
     */
    static int[] getEndFrames(SlideAnimator animator) {
        return animator.endFrames;
    }
}

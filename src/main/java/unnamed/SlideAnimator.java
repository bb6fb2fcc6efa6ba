package unnamed;

import java.util.Timer;

/**
 * Sprite that slides one frame width per move, wrapping horizontally between minPos and maxPos and
 * clamped vertically to the stage. Only one direction flag is set at a time.
 */
public final class SlideAnimator extends GameObject {

    private int slideDistance = 0;
    private int targetPos = 0;
    private int stopPos = 0;
    private int trackLength = 0;
    private int stepSize = 2;
    private boolean movingRight = false;
    private boolean movingLeft = false;
    private boolean movingUp = false;
    private boolean movingDown = false;
    /**
     * Static, so shared by every instance.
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
        // Each direction sequence starts and ends on tile 0.
        rightFrames = new int[]{0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 3, 3, 4, 4, 4, 5, 5, 5, 5, 0};
        leftFrames = new int[]{0, 5, 5, 5, 4, 4, 4, 3, 3, 3, 3, 3, 2, 2, 2, 1, 1, 1, 1, 0};
        upFrames = new int[]{0, 9, 9, 9, 10, 10, 10, 11, 11, 11, 12, 12, 12, 13, 13, 13, 13, 14, 14, 14, 16, 0};
        downFrames = new int[]{0, 8, 8, 8, 8, 7, 7, 7, 7, 7, 7, 7, 7, 6, 6, 6, 6, 0};
        startFrames = new int[]{17, 17, 17, 18, 18, 18, 19, 19, 19, 20, 20, 20};
        endFrames = new int[]{19, 19, 19, 20, 20, 20};
        animationMode = GameObject.DEFAULT_MODE;
        // One move covers one frame width. update stops only when x or y equals the target
        // exactly, so this distance must be a multiple of stepSize (2).
        slideDistance = frameWidth;
        trackLength = ActorManager.getInstance().getStage().getSprite().getHeight2();
        minPos = ActorManager.getInstance().getStage().getSprite().getX();
        maxPos = ActorManager.getInstance().getStage().getSprite().getX() + ActorManager.getInstance().getStage().getSprite().getWidth2();
    }

    /**
     * Ignored while already moving up. Otherwise the move stops slideDistance above the current y;
     * for example, y 40 with width 16 stops at 24.
     */
    public final void moveUp(boolean sound) {
        if (!movingUp) {
            movingUp = true;
            movingDown = false;
            movingRight = false;
            movingLeft = false;
            int temp = getY() - slideDistance;
            targetPos = getX();
            stopPos = temp;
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
            int temp = getY() + slideDistance;
            targetPos = getX();
            stopPos = temp;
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
            stopPos = getY();
            int temp;
            // From the left edge, the target lies two slide distances to the right. Moving left, x
            // can only reach it through the wrap to maxPos in update.
            if (getX() <= minPos) {
                temp = getX() + 2 * slideDistance;
            } else {
                temp = getX() - slideDistance;
            }
            targetPos = temp;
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
            int temp;
            // Mirror of moveLeft: near the right edge, the target lies two slide distances back
            // and is reached through the wrap to minPos − slideDistance.
            if (getX() + slideDistance >= maxPos) {
                temp = getX() - 2 * slideDistance;
            } else {
                temp = getX() + slideDistance;
            }
            targetPos = temp;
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
        SlideAnimator animator = this;
        SlideAnimator slider = this;
        // The task steps the start sequence every 35 ms from now on. After 11 ticks, about 385 ms,
        // TickTask swaps in endFrames.
        ticker = new Timer();
        StatsManager.getInstance().register(slider.ticker);
        slider.ticker.schedule(new TickTask(slider, animator), 0, 35L);
    }

    public final void update() {
        if (movingDown) {
            SlideAnimator animator = this;
            // y never passes trackLength − slideDistance. Hitting that limit ends the move and
            // resets the frame.
            if (getY() + animator.stepSize <= animator.trackLength - animator.slideDistance) {
                animator.translate(0, animator.stepSize);
            } else {
                running = false;
                animator.movingDown = false;
                animator.setFrame(0);
                animator.animating = false;
            }
            if (animator.getY() == animator.stopPos) {
                animator.movingDown = false;
                // A vertical arrival advances the effect manager once per its count; a horizontal
                // arrival advances it once.
                for (int i = 0; i < EffectManager.getInstance().getCount(); i++) {
                    EffectManager.getInstance().advance();
                }
                if (EffectManager.getInstance().isDone()) {
                    running = false;
                    EffectManager.getInstance().finish();
                }
            }
        } else if (movingUp) {
            SlideAnimator animator = this;
            if (getY() - animator.stepSize >= 0) {
                animator.translate(0, -animator.stepSize);
            } else {
                animator.movingUp = false;
                running = false;
                animator.setFrame(0);
                animator.animating = false;
            }
            if (animator.getY() == animator.stopPos) {
                animator.movingUp = false;
                for (int i = 0; i < EffectManager.getInstance().getCount(); i++) {
                    EffectManager.getInstance().advance();
                }
                if (EffectManager.getInstance().isDone()) {
                    running = false;
                    EffectManager.getInstance().finish();
                }
            }
        } else if (movingLeft) {
            SlideAnimator animator = this;
            animator.translate(-animator.stepSize, 0);
            // Once the sprite is a full width past the left bound, it reappears at maxPos on the
            // same row.
            if (animator.getX() <= animator.minPos - animator.slideDistance) {
                animator.setPosition(animator.maxPos, animator.stopPos);
                animator.setFrameSequence(animator.leftFrames);
                animator.setFrame(0);
                animator.animating = true;
            }
            if (animator.getX() == animator.targetPos) {
                animator.movingLeft = false;
                EffectManager.getInstance().advance();
                if (EffectManager.getInstance().isDone()) {
                    running = false;
                    EffectManager.getInstance().finish();
                }
            }
        } else if (movingRight) {
            SlideAnimator animator = this;
            animator.translate(animator.stepSize, 0);
            // Past maxPos, the sprite reappears one width left of minPos.
            if (animator.getX() > animator.maxPos) {
                animator.setPosition(animator.minPos - animator.slideDistance, animator.stopPos);
                animator.setFrameSequence(animator.rightFrames);
                animator.setFrame(0);
                animator.animating = true;
            }
            if (animator.getX() == animator.targetPos) {
                animator.movingRight = false;
                EffectManager.getInstance().advance();
                if (EffectManager.getInstance().isDone()) {
                    running = false;
                    EffectManager.getInstance().finish();
                }
            }
        }
        if (animating) {
            step();
            // Animation ends when the sequence returns to position 0, and only for sequences
            // longer than five frames.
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

    static int[] getEndFrames(SlideAnimator animator) {
        return animator.endFrames;
    }
}

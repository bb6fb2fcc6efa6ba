package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An actor of a level: a frame-animated sprite cut from a sheet image in ImageCache, with a type
 * tag that the dispatch code branches on and an id that commands are addressed to.
 */
public class GameObject extends Drawable2 {

    public static final int TYPE_SLIDER = 1;
    public static final int TYPE_BRICK = 2;
    public static final int TYPE_RIGHT_ARROW = 3;
    public static final int TYPE_ENEMY = 4;
    public static final int TYPE_PING_PONG = 5;

    public static final int ANIMATOR = TYPE_SLIDER;
    public static final int BRICK = TYPE_BRICK;
    public static final int ARROW = TYPE_RIGHT_ARROW;
    public static final int ENEMY = TYPE_ENEMY;
    public static final int PING_PONG = TYPE_PING_PONG;
    public static final int FINISH = 6;

    /**
     * Frames change only through nextFrame; step does nothing.
     */
    public static final int ANIMATION_MANUAL = 0;
    /**
     * Every step shows the next frame.
     */
    public static final int DEFAULT_MODE = 1;

    private static int nextId = 0;

    private final int id;
    private final TiledSprite frames;
    private boolean active = false;

    /**
     * 0 for an object of no actor type, such as the stage.
     */
    int type = 0;
    int animationMode = DEFAULT_MODE;
    int minPos;
    int maxPos;

    /**
     * The sheet image must already be in ImageCache; its frames lie side by side, each
     * frameWidth by frameHeight.
     */
    public GameObject(final String imagePath, final int frameWidth, final int frameHeight) {
        super(frameWidth, frameHeight);
        id = nextId++;
        frames = new TiledSprite(imagePath, frameWidth, frameHeight,
                ImageCache.getInstance().getImage(imagePath).getWidth(),
                ImageCache.getInstance().getImage(imagePath).getHeight(), true);
    }

    public final int getId() {
        return id;
    }

    public final int getType() {
        return type;
    }

    public final Drawable2 getSprite() {
        return this;
    }

    public final void setFrameSequence(final int[] sequence) {
        frames.setFrameSequence(sequence);
    }

    public final void setFrame(final int frame) {
        frames.setFrame(frame);
    }

    public final int getFrameCount() {
        return frames.getFrameCount();
    }

    public final int getCurrentFrame() {
        return frames.getCurrentFrame();
    }

    /**
     * Moves to the next position of the frame sequence, from the last back to the first.
     */
    public final void nextFrame() {
        frames.setFrame((frames.getCurrentFrame() + 1) % frames.getFrameCount());
    }

    public final void step() {
        if (animationMode != ANIMATION_MANUAL) {
            nextFrame();
        }
    }

    /**
     * Starts or stops one run through the frame sequence, played by tick.
     */
    public final void activate(final boolean on) {
        active = on;
    }

    /**
     * While active, shows the next frame; the run ends when the sequence is back at its start.
     */
    public final void tick() {
        if (active) {
            nextFrame();
            active = getCurrentFrame() != 0;
        }
    }

    public void paint(final Graphics g) {
        if (visible) {
            frames.setPosition(x, y);
            frames.paint(g);
        }
    }
}

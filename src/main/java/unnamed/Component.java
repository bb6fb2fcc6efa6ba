package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something a ComponentScreen lays out and paints: a named box with colours, decorations and an
 * optional clip of its own. It starts visible at 0,0 with no size and no background.
 */
public abstract class Component {

	/**
	 * Name the screen keeps the component under
	 */
	String id;

	int x;
	int y;
	int width;
	int height;

	boolean visible;

	/**
	 * -1 means no background fill
	 */
	int backgroundColor;
	int foregroundColor;
	int fillColor;
	int borderColor;

	/**
	 * Thickness of the frame in pixels, 0 for none
	 */
	int borderWidth;

	/**
	 * Drawn under and over the content, relative to the component's corner
	 */
	Drawable underlay;
	Drawable overlay;

	/**
	 * Sprites that subclasses draw, such as ProgressBar's frames and tiles
	 */
	TiledSprite image;
	TiledSprite tileImage;

	/**
	 * When set, the component's own clip rectangle replaces the one it would choose itself.
	 */
	boolean customClip;
	int clipX;
	int clipY;
	int clipWidth;
	int clipHeight;

	/**
	 * The caller's clip, kept by beforeRender for afterRender
	 */
	private int savedClipX;
	private int savedClipY;
	private int savedClipWidth;
	private int savedClipHeight;

	public Component(String id) {
		this.id = id;
		visible = true;
		backgroundColor = -1;
	}

	/**
	 * Subclasses that place things relative to their position override this.
	 */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Moves relative to the current position, unlike setPosition().
	 */
	public final void translate(int relX, int relY) {
		setPosition(x + relX, y + relY);
	}

	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Takes the size of one frame of the sprite.
	 */
	public void applyLayoutSize(TiledSprite sprite) {
		setSize(sprite.getWidth(), sprite.getHeight());
	}

	public abstract void paint(Graphics g);

	/**
	 * Keeps the caller's clip, so that the clip the component sets while painting can be undone by
	 * afterRender. Both must run in the same coordinates.
	 */
	final void beforeRender(Graphics g) {
		savedClipX = g.getClipX();
		savedClipY = g.getClipY();
		savedClipWidth = g.getClipWidth();
		savedClipHeight = g.getClipHeight();
	}

	/**
	 * Gives back the clip kept by beforeRender.
	 */
	final void afterRender(Graphics g) {
		g.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
	}
}

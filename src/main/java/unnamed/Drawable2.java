package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Starts at position 0,0 and visible. Width and height are never negative.
 */
public abstract class Drawable2 {

	int x;
	int y;
	int width;
	int height;

	boolean visible;
	
	/**
	 * Throws IllegalArgumentException for a negative size. TileMap relies on this to reject bad
	 * dimensions.
	 */
	Drawable2(int width, int height) {
		visible = true;

		setWidth(width);
		setHeight(height);
	}

	/**
	 * Moves relative to the current position, unlike setPosition().
	 */
	public final void translate(int relX, int relY) {
		this.x += relX;
		this.y += relY;
	}

	public final void setPosition(int newX, int newY) {
		this.x = newX;
		this.y = newY;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	/**
	 * Returns the stored width passed at construction, not any image size.
	 */
	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	/**
	 * Only paints the <code>Drawable2</code> if it is visible. No transformations are
	 * performed by this method, so the drawing may not be correct if the 
	 * Graphics has been modified.
	 *
	 * @param g The target Graphics where the drawing is performed
	 * @throws NullPointerException if g is null.
	 */
	public abstract void paint(Graphics g);

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	final void setWidth(int width) {
		if (width < 0) {
			throw new IllegalArgumentException();
		}
		this.width = width;
	}

	final void setHeight(int height) {
		if (height < 0) {
			throw new IllegalArgumentException();
		}
		this.height = height;
	}
}

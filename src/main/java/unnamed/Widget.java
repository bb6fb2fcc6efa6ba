package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A focusable component for a screen area, with a line of text and a drawable on either side. Its
 * bubble shows while it has the focus.
 */
public abstract class Widget extends FocusableComponent {

	String text;

	/**
	 * Drawn relative to the widget's corner
	 */
	Drawable leftDrawable;
	Drawable rightDrawable;

	boolean showBubble;

	public Widget(String areaName) {
		super(areaName);
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * The bubble follows the focus: it shows once the widget takes the focus and hides when it
	 * loses it.
	 */
	public final void setFocused(boolean focused) {
		super.setFocused(focused);
		showBubble = isFocused();
	}

	/**
	 * Background colour, unless -1, and the underlay, at the widget's place.
	 */
	final void paintBackground(Graphics g) {
		g.translate(x, y);
		if (backgroundColor != -1) {
			g.setColor(backgroundColor);
			g.fillRect(0, 0, width, height);
		}
		if (underlay != null) {
			underlay.paint(g);
		}
		g.translate(-x, -y);
	}

	/**
	 * The overlay and then the border, one rectangle inset by 1 px for each pixel of borderWidth,
	 * over everything else.
	 */
	final void paintForeground(Graphics g) {
		g.translate(x, y);
		if (overlay != null) {
			overlay.paint(g);
		}
		g.setColor(borderColor);
		for (int i = 0; i < borderWidth; i++) {
			g.drawRect(i, i, width - (i * 2) - 1, height - (i * 2) - 1);
		}
		g.translate(-x, -y);
	}
}

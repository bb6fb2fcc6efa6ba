package unnamed;

/**
 * A component that can hold the focus of its screen and be selected. While selected it gets every
 * key the screen receives.
 */
public abstract class FocusableComponent extends Component {

	private boolean focused;

	private boolean selected;

	public FocusableComponent(String id) {
		super(id);
	}

	/**
	 * A hidden component does not take the focus, so the screen moves on to the next one.
	 */
	public void setFocused(boolean focused) {
		this.focused = focused && visible;
	}

	public final boolean isFocused() {
		return focused;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final boolean isSelected() {
		return selected;
	}

	/**
	 * Gets the keys while selected. A plain focusable component has no use for them, so a key gives
	 * the selection back and the next one moves the focus again.
	 */
	public final void keyPressed(int keyCode) {
		selected = false;
	}

	/**
	 * The screen only focuses a plain focusable component under a press; the press itself goes to
	 * active components.
	 */
	public void pointerPressed(int x, int y) {
	}
}

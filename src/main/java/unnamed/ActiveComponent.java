package unnamed;

/**
 * A focusable component that takes pointer presses: the screen selects it under a press and
 * hands the press on to it.
 */
public abstract class ActiveComponent extends FocusableComponent {

	public ActiveComponent(String id) {
		super(id);
	}

	/**
	 * The screen cleared every focus before the press arrived, so the pressed component takes the
	 * focus along with the selection.
	 */
	public final void pointerPressed(int x, int y) {
		setFocused(true);
	}
}

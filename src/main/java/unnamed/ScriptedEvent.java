package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Scripted event template class
 */
public class ScriptedEvent {

	
	/**
	 * Event name
	 */
	String name;

	/**
	 * Active status of the event
	 */
	boolean active;
	
	/**
	 * Delay time of initiation of the event
	 */
	int delay;

	/**
	 * Event type
	 */
	int type;
	
	/**
	 * Event data
	 */
	int[] data;
	
	/**
	 * X position of the event
	 */
	int x;
	
	/**
	 * Y position of the event
	 */
	int y;
	
	/**
	 * Duration of the event
	 */
	int duration;

	/**
	 * Event asset
	 */
	Drawable asset;
	
	/**
	 * Graphics object
	 */
	Graphics graphics;
	
	/**
	 * Target component
	 */
	Component target;
	
	/**
	 * Transform values
	 */
	int[] values;
	
	/**
	 * Original image key
	 */
	String originalKey;

	/**
	 * Constructor of Component Event
	 *
	 * @param name
	 * @param component
	 * @param type
	 * @param data
	 */
	public ScriptedEvent(final String name, final Component component, final int type, final int[] data) {

		this.name = name;
		this.target = component;
		this.type = type;
		this.data = data;

		// Every constructor that takes arguments starts the event active; the no-args one leaves
		// it inactive.
		active = true;

	}

	/**
	 * Constructor of Graphics Event
	 * 
	 * @param name
	 * @param graphics
	 * @param type
	 * @param data
	 */
	public ScriptedEvent(final String name, final Graphics graphics, final int type, final int[] data) {

		this.name = name;
		this.graphics = graphics;
		this.type = type;
		this.data = data;

		active = true;
	}

	/**
	 * Constructor of Drawable Event
	 * 
	 * @param name
	 * @param asset
	 * @param type
	 * @param data
	 */
	public ScriptedEvent(final String name, final Drawable asset, final int type, final int[] data) {

		this.name = name;
		this.asset = asset;
		this.type = type;
		this.data = data;

		active = true;
		
		// The untouched image is cached under the name "original" followed by the asset's image
		// name.
		originalKey = "original" + asset.getImageName();

		switch (type) {
		case 0:

			// Type 0 hands the data array itself to the asset as its values and skips the switch.
			values = data;

			asset.setValues(values);

			return;

		// Only types 3, 4 and 7 register the original image; all other types do nothing more here.
		case 3:
		case 4:
		case 7:

			// keep a copy of the untouched image
			ImageCache.getInstance().putImage(
				originalKey, 
			    ImageCache.getInstance().getImage(asset.getImageName()));

			break;

		default:
			break;
		}

	}

	/**
	 * Set active status
	 *
	 * @param booleanValue
	 */
	public final void setActive(final boolean booleanValue) {
		active = booleanValue;
	}

	/**
	 * Set duration of the event
	 *
	 * @param value
	 */
	public final void setDuration(final int value) {
		duration = value;
	}
	
	/**
	 * Delay the start of the event
	 * 
	 * @param value
	 */
	public final void setDelay(final int value){
		
		delay = value;
	}

	/**
	 * Set position of the event
	 *
	 * @param x int
	 * @param y int
	 */
	public final void setPosition(final int x, final int y) {

		this.x = x;
		this.y = y;
	}

	/**
	 * Update condition
	 */
	public void update() {
	}

	/**
	 * No-args constructor
	 */
	public ScriptedEvent() {
	}
	
	/**
	 * Parses a grid of numbers written as nested braces
	 *
	 * @param str String
	 * @return int[][]
	 */
	public static int[][] parseGrid(final String str) {
		// The input is nested braces such as "{{1,2,3},{4,5,6}}".
		final char comma = ',';
		final char closingBrace = '}';
		final char openingBrace = '{';
		boolean isFirstArray = true;

		// In that example there are 3 opening braces, which gives 2 rows, and 2 commas before the
		// first closing brace, which gives 3 columns.
		int rows = 0;
		int columns = 0;

		// Search for number of rows and columns, assume array is dense
		for (int i = 0; i < str.length(); i++) {
			final char ch = str.charAt(i);
			if (ch == openingBrace) {
				rows++;
			}
			if (ch == closingBrace) {
				isFirstArray = false;
			}

			if (isFirstArray && ch == comma) {
				columns++;
			}
		}

		// The outer brace is not a row.
		rows--;
		// There is one more column than there are commas in the first row.
		columns++;

		final int[][] grid = new int[rows][columns];

		int size = 0;

		// Search for number of commas
		for (int i = 0; i < str.length(); i++) {
			final char ch = str.charAt(i);
			if (ch == comma) {
				size++;
			}
		}

		// There is one more number than there are commas; for the example that is 5 + 1 = 6.
		size++;

		final int[] data = new int[size];

		int number = 0;
		String digits = "";

		// Only digits are kept, and a number is stored when the comma after it is reached; the
		// last number, which no comma follows, is stored after the loop.
		for (int i = 0; i < str.length(); i++) {
			final char ch = str.charAt(i);
			if (ch == '0' || ch == '1' || ch == '2' || ch == '3' || ch == '4'	|| ch == '5' || ch == '6' || ch == '7' ||ch == '8' || ch == '9') {
				digits = digits + ch;
			}

			if (ch == comma) {
				data[number] = Integer.parseInt(digits);
				number++;
				digits = "";
			}
		}
		data[number] = Integer.parseInt(digits);

		int r = 0;
		int c = 0;

		for (int i = 0; i < data.length; i++) {
			grid[r][c] = data[i];
			c++;
			if (c >= columns) {
				r++;
				c = 0;
			}
		}

		return grid;
	}
}

package unnamed;

/**
 * Colour arithmetic on 0xRRGGBB values.
 */
public final class ColorUtil {

	private ColorUtil() {
	}

	/**
	 * The colour part/whole of the way from colorA to colorB, channel by channel: part 0 gives
	 * colorA, part equal to whole gives colorB, and black to white at 1/2 gives 0x7F7F7F.
	 */
	public static int blend(int colorA, int colorB, int part, int whole) {
		int red = (colorA >> 16) & 0xFF;
		int green = (colorA >> 8) & 0xFF;
		int blue = colorA & 0xFF;
		red += (((colorB >> 16) & 0xFF) - red) * part / whole;
		green += (((colorB >> 8) & 0xFF) - green) * part / whole;
		blue += ((colorB & 0xFF) - blue) * part / whole;
		return (red << 16) | (green << 8) | blue;
	}
}

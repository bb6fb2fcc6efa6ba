package unnamed;

/**
 * How a ComponentScreen places its components: the layout type and the area they go in, which is
 * the whole screen unless set otherwise. Type 0 places them along the path from pathStart to
 * pathEnd, and type 11 in a grid of columns by rows.
 */
public final class LayoutConfig {

	int type;

	int x;
	int y;
	int width;
	int height;

	/**
	 * Positions on the path, in degrees
	 */
	int pathStart;
	int pathEnd;

	/**
	 * Starts as the ellipse that fits the layout area.
	 */
	Path path;

	/**
	 * Grid size of layout 11, one cell until set
	 */
	int columns = 1;
	int rows = 1;

	public LayoutConfig() {
		width = DeviceInfo.getInstance().getScreenWidth();
		height = DeviceInfo.getInstance().getScreenHeight();
		path = new Path(x + width / 2, y + height / 2, width / 2, height / 2);
	}

	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * An ellipse around a centre point. A position is an angle in degrees, counterclockwise from 3
	 * o'clock like the MIDP arcs: 0 is the right end, 90 the top, 180 the left end and 270 the
	 * bottom.
	 */
	static final class Path {

		/**
		 * One half in 16.16, added so that a point rounds to the nearest pixel
		 */
		private static final int HALF = 32768;

		private int centerX;
		private int centerY;
		private int radiusX;
		private int radiusY;

		Path(int centerX, int centerY, int radiusX, int radiusY) {
			this.centerX = centerX;
			this.centerY = centerY;
			this.radiusX = radiusX;
			this.radiusY = radiusY;
		}

		final int getX(int position) {
			return centerX + FixedMath.toInt(FixedMath.mul(FixedMath.fromInt(radiusX), FixedMath.cos(toAngle(position))) + HALF);
		}

		/**
		 * Screen y grows downwards, so the sine is taken away from the centre.
		 */
		final int getY(int position) {
			return centerY - FixedMath.toInt(FixedMath.mul(FixedMath.fromInt(radiusY), FixedMath.sin(toAngle(position))) + HALF);
		}

		/**
		 * Degrees, brought into 0..359, as the 16.16 radians FixedMath's sine and cosine take.
		 */
		private static int toAngle(int position) {
			return FixedMath.scaleByQuarter(FixedMath.fromInt((position % 360 + 360) % 360));
		}
	}
}

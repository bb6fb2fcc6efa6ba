package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The <code>TileMap</code> class represents a background
 * composed of a repeated set of tiles.  This class assumes that the set of
 * tiles is stored in a single <code>Image</code>, and uses an
 * <code>int[][]</code> array to represent each tile cell.  The 
 * <code>TileMap</code> is filled with
 * <code>0</code> by default, which is reserved to represent an
 * empty cell, and thus nothing is drawn.  The tile index <code>n</code> 
 * (where <code>n</code> is a number greater than zero) represents the 
 * <code>n<sup>th</sup></code> tile, where the first tile is the top 
 * left tile on the image.
 *
 */
public class TileMap extends Drawable2 {


	// TILE AXIS
	private int tileHeight;
	private int tileWidth;
	private int rows;
	private int columns;
	private int[][] tiles;
	private int tileCount;

	// IMAGE
	private String imageName;

	// REGIONS DATA
	private int[] regionX, regionY;

	/**
	 * Pixel size is columns times tile size. A non-positive count or size passes -1, which
	 * Drawable2 rejects with IllegalArgumentException.
	 */
	public TileMap(int columns, int rows, String imageName, int width, int height) {
		super(columns > 0 && width > 0 ? columns * width : -1,
				rows > 0 && height > 0 ? rows * height: -1);

		int imgWidth = ImageCache.getInstance().getImage(imageName).getWidth(), 
		imgHeight = ImageCache.getInstance().getImage(imageName).getHeight();

		// The image must split into whole tiles.
		if (imgWidth % width != 0 || imgHeight % height != 0)
			throw new IllegalArgumentException();

		this.columns = columns;
		this.rows = rows;
		this.tiles = new int[rows][columns];

		// One more than the number of tiles in the image, because index 0 means empty. Example: a
		// 64×32 image of 16×16 tiles holds 8 tiles, so valid indexes are 0 to 8.
		loadRegions(
				imageName,
				(ImageCache.getInstance().getImage(imageName).getWidth() / width) * (ImageCache.getInstance().getImage(imageName).getHeight() / height) + 1,
				width,
				height,
				true);
	}

	/**
	 * Associates a specific tile to a cell <code>(row, column)</code>.
	 *
	 * @param column - The column of the target cell
	 * @param row - the row of the target cell
	 * @param index - The index of the tile. 0 represents an empty tile.
	 * @throws IndexOutOfBoundsException if the index is out of the tiles range
	 */
	public final void setTile(int column, int row, int index) {
		if (column < 0 || column >= this.columns || row < 0 || row >= this.rows) {
			throw new IndexOutOfBoundsException();
		}

		// Valid indexes run from 0 to tileCount - 1.
		if (index > 0 && index >= this.tileCount) {
			throw new IndexOutOfBoundsException();
		} else if (index < 0) {
			throw new IndexOutOfBoundsException();
		}

		this.tiles[row][column] = index;
	}

	public final void paint(Graphics g) {
		if (g == null)
			throw new NullPointerException();

		if (visible) {
			int x, y, index;

			// Cells are laid out from the map's position, and empty cells still advance x by one
			// tile width.
			y = this.y;
			for (int row = 0, rowtiles = tiles.length; row < rowtiles; ++row) {
				x = this.x;
				for (int col = 0, coltiles = tiles[row].length; col < coltiles; ++col) {
					if ((index = tiles[row][col]) != 0) {
						if (index < 0) {
							throw new IndexOutOfBoundsException();
						} else {
							g.drawRegion(ImageCache.getInstance().getImage(imageName), regionX[index], regionY[index], tileWidth, tileHeight,
									0, x, y, Graphics.TOP | Graphics.LEFT);
						}
					}

					x += this.tileWidth;
				}
				y += this.tileHeight;
			}
		}
	}

	private void loadRegions(String imageName, int size, int width, int height, boolean filter) {

		this.tileWidth = width;
		this.tileHeight = height;

		// Initializes the internal map and image data
		int imgWidth = ImageCache.getInstance().getImage(imageName).getWidth();
		int imgHeight = ImageCache.getInstance().getImage(imageName).getHeight();
		this.imageName = imageName;

		int index = 0;

		this.tileCount = size;
		this.regionX = new int[this.tileCount];
		this.regionY = new int[this.tileCount];

		// Initializes the region coordinates with regard to image
		++index;
		for (int y = 0; y < imgHeight; y += height) {
			for (int x = 0; x < imgWidth; x += width) {
				this.regionX[index] = x;
				this.regionY[index] = y;
				++index;
			}
		}
	}

}

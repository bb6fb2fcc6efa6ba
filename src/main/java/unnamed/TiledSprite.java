/*
 * Cuts a sheet image from ImageCache into equal tiles, numbered row by row, and paints one tile
 * per frame. frameIndices is the sequence being played, either the identity order or a custom
 * copy. currentFrame indexes into that sequence, not into the tiles. configure rebuilds the tile
 * origins whenever the tiling changes, and setTileSize decides whether the sequence and position
 * survive.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TiledSprite extends Drawable2 implements Drawable {

    private String imageName;
    private int frameCount;
    private int[] srcX;
    private int[] srcY;
    private int tileWidth;
    private int tileHeight;
    private int[] frameIndices;
    private int currentFrame;
    private boolean customFrames;
    private int sheetWidth;
    private int sheetHeight;

    public TiledSprite(String imageName) {
        // The image must already be cached, or getImage returns null and this throws. The whole
        // image is one tile, so there is one frame.
        super(ImageCache.getInstance().getImage(imageName).getWidth(), ImageCache.getInstance().getImage(imageName).getHeight());
        sheetWidth = ImageCache.getInstance().getImage(imageName).getWidth();
        sheetHeight = ImageCache.getInstance().getImage(imageName).getHeight();
        configure(imageName, sheetWidth, sheetHeight, false);

    }

    public TiledSprite(String imageName, int width, int height, boolean transparent) {
        // Tile size and sheet size are the same here, which gives exactly one frame.
        super(width, height);
        sheetWidth = width;
        sheetHeight = height;
        configure(imageName, width, height, false);
    }

    /**
     * The sheet must divide evenly into tiles; for example, 48x16 with 16x16 tiles gives 3 frames.
     */
    public TiledSprite(String imageName, int tileWidth, int tileHeight, int sheetWidth, int sheetHeight, boolean transparent) {
        super(tileWidth, tileHeight);
        this.sheetWidth = sheetWidth;
        this.sheetHeight = sheetHeight;
        if (tileWidth <= 0 || tileHeight <= 0 || sheetWidth % tileWidth != 0 || sheetHeight % tileHeight != 0) {
            throw new IllegalArgumentException();
        }
        configure(imageName, tileWidth, tileHeight, false);
    }

    public final String getImageName() {
        return imageName;
    }

    public final void setFrame(int frame) {
        // The bound is the sequence length, not the tile count.
        if (frame < 0 || frame >= frameIndices.length) {
            throw new IndexOutOfBoundsException();
        }
        currentFrame = frame;
    }

    /**
     * The position in the frame sequence.
     */
    public final int getCurrentFrame() {
        return currentFrame;
    }

    public final int getFrameCount() {
        return frameIndices.length;
    }

    public final void setFrameSequence(int[] sequence) {
        // null restores the identity order over all tiles.
        if (sequence == null) {
            currentFrame = 0;
            customFrames = false;
            frameIndices = new int[frameCount];
            for (int i = 0; i < frameCount; i++) {
                frameIndices[i] = i;
            }
        } else {
            if (sequence.length <= 0) {
                throw new IllegalArgumentException();
            } else {
                // Every entry is checked before any state changes, so a rejected sequence leaves
                // the old one in place; an accepted one is copied.
                for (int i = 0; i < sequence.length; i++) {
                    if (sequence[i] < 0 || sequence[i] >= frameCount) {
                        throw new ArrayIndexOutOfBoundsException();
                    }
                }
                customFrames = true;
                frameIndices = new int[sequence.length];
                System.arraycopy(sequence, 0, frameIndices, 0, sequence.length);
                currentFrame = 0;
            }
        }
    }

    /**
     * Values handed in by a scripted event are the frame sequence to play, as setFrameSequence
     * takes it.
     */
    public final void setValues(int[] values) {
        setFrameSequence(values);
    }

    public final void paint(Graphics g) {
        if (g == null) {
            throw new NullPointerException();
        }
        if (visible) {
            // The image is looked up by name on every paint, so it must still be in the cache;
            // after ImageCache.clear this throws.
            g.drawRegion(ImageCache.getInstance().getImage(imageName), srcX[frameIndices[currentFrame]], srcY[frameIndices[currentFrame]], tileWidth, tileHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void setTileSize(String imageName, int tileWidth, int tileHeight) {
        boolean reusePosition = true;
        if (tileWidth <= 0 || tileHeight <= 0 || ImageCache.getInstance().getImage(imageName).getWidth() % tileWidth != 0 || ImageCache.getInstance().getImage(imageName).getHeight() % tileHeight != 0) {
            throw new IllegalArgumentException();
        }

        int newFrameCount = (ImageCache.getInstance().getImage(imageName).getWidth() / tileWidth) * (ImageCache.getInstance().getImage(imageName).getHeight() / tileHeight);
        // A custom sequence and the position are kept only when the new tiling has at least as
        // many frames, since their indices then stay valid. With fewer frames, both fall back to
        // the identity order at frame 0.
        if (newFrameCount < frameCount) {
            reusePosition = false;
            customFrames = false;
        }
        if (this.tileWidth != tileWidth || this.tileHeight != tileHeight) {
            setWidth(tileWidth);
            setHeight(tileHeight);
        }
        sheetWidth = ImageCache.getInstance().getImage(imageName).getWidth();
        sheetHeight = ImageCache.getInstance().getImage(imageName).getHeight();
        configure(imageName, tileWidth, tileHeight, reusePosition);
    }

    private void configure(String imageName, int tileWidth, int tileHeight, boolean reusePosition) {
        // Origins run row-major: a 48x32 sheet in 16x16 tiles gives 6 frames, and frame 4 starts
        // at (16, 16).
        int cols = sheetWidth / tileWidth;
        int rows = sheetHeight / tileHeight;
        this.imageName = imageName;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        frameCount = cols * rows;
        srcX = new int[frameCount];
        srcY = new int[frameCount];
        if (!reusePosition) {
            currentFrame = 0;
        }
        // A kept custom sequence is left as is; otherwise the identity order is rebuilt at the new
        // length.
        if (!customFrames) {
            frameIndices = new int[frameCount];
        }
        int index = 0;
        for (int row = 0; row < sheetHeight; row += tileHeight) {
            for (int c = 0; c < sheetWidth; c += tileWidth) {
                srcX[index] = c;
                srcY[index] = row;
                if (!customFrames) {
                    frameIndices[index] = index;
                }
                index++;
            }
        }
    }
}

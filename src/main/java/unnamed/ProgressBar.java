/*
 * Draws a progress indicator as a Component, filling an area in proportion to percent. It has four
 * shapes: frame-selected images (10), a horizontal bar (11), a filled pie (12) and an outline arc
 * (13). The setters store shape, fill style, padding, offsets and gradient colour, and paint reads
 * them on every call. Fill style 100 uses one colour, 101 one blended colour and 102 a per-step
 * gradient. paint moves to the component position, draws the frame or border, moves inward, draws
 * the fill, then restores the original translation before afterRender.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressBar extends Component
{
    private int               percent;
    private int               shape;
    private int               fillStyle;
    private int               padding;
    private int               offsetX;
    private int               offsetY;
    private int               gradientColor;
    
    public ProgressBar(final String name) {
        super(name);
        this.percent = 0;
        // Defaults to the horizontal bar with a single fill colour and one pixel of padding.
        this.shape = 11;
        this.fillStyle = 100;
        this.padding = 1;
        this.offsetX = 0;
        this.offsetY = 0;
        super.backgroundColor = 0;
        super.fillColor = 16777215;
        super.borderColor = 16777215;
        this.gradientColor = 16777215;
        super.width = 100;
        super.height = 10;
    }
    
    public final void setFillStyle(final int fillStyle) {
        if (fillStyle < 100 || fillStyle > 102) {
            throw new IllegalArgumentException();
        }
        this.fillStyle = fillStyle;
    }
    
    public final int getOffsetX() {
        return this.offsetX;
    }
    
    public final int getOffsetY() {
        return this.offsetY;
    }
    
    public final void setOffset(final int offsetX, final int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
    
    public final void setPadding(final int padding) {
        this.padding = padding;
    }
    
    public final void setGradientColor(final int gradientColor) {
        this.gradientColor = gradientColor;
    }
    
    public final void setShape(final int shape) {
        if (shape < 10 || shape > 13) {
            throw new IllegalArgumentException();
        }
        this.shape = shape;
        // For the frame-based shape the component is sized to the tile image plus a border on each
        // side. For example, a 40x8 tile with borderWidth 2 gives 44x12.
        if (shape == 10 && super.tileImage != null) {
            super.width = super.tileImage.getWidth() + (super.borderWidth << 1);
            super.height = super.tileImage.getHeight() + (super.borderWidth << 1);
        }
    }
    
    public final void setPercent(final int percent) {
        this.percent = percent;
    }
    
    public final void applyLayoutSize(final TiledSprite sprite) {
        super.applyLayoutSize(sprite);
        // Same fitting as setShape, but measured from the sprite passed in after the superclass
        // has applied its own layout.
        if (this.shape == 10) {
            super.width = sprite.getWidth() + (super.borderWidth << 1);
            super.height = sprite.getHeight() + (super.borderWidth << 1);
        }
    }
    
    public final void paint(final Graphics g) {
        super.beforeRender(g);
        final int tx = g.getTranslateX();
        final int ty = g.getTranslateY();
        g.translate(super.x, super.y);
        // The shift binds looser than +, so offset, border and padding are each removed from both
        // sides. For example, width 100, offsetX 0, border 1 and padding 1 give 96. ph removes
        // offsetY only once: height 10 gives 6.
        final int pw = super.width - (this.offsetX + super.borderWidth + this.padding << 1);
        final int ph = super.height - this.offsetY - (super.borderWidth + this.padding << 1);
        switch (this.shape) {
            case 10: {
                // This writes zero into the component's own borderWidth, so pw and ph in later
                // paint calls see no border.
                if (super.borderWidth > 0) {
                    super.borderWidth = 0;
                }
                // frame-based bar: the frame index follows the percentage
                if (super.image != null) {
                    // The image is loaded through the cache before use. The frame is chosen as
                    // (frameCount - 1) * percent / 100: with 5 frames at 60% that is 4 * 60 / 100
                    // = 2, and 100% selects the last frame.
                    ImageCache.getInstance().loadImage(super.image.getImageName());
                    this.setSize(super.image.getWidth(), super.image.getHeight());
                    super.image.setFrame((super.image.getFrameCount() - 1) * this.percent / 100);
                    super.image.paint(g);
                }
                if (super.tileImage != null) {
                    ImageCache.getInstance().loadImage(super.tileImage.getImageName());
                    super.tileImage.setFrame((super.tileImage.getFrameCount() - 1) * this.percent / 100);
                    super.tileImage.paint(g);
                    break;
                }
                break;
            }
            case 11: {
                // An image background provides the frame, so the origin moves in by padding and
                // offset only, not by border.
                if (super.image != null) {
                    super.image.setPosition(0, 0);
                    super.image.paint(g);
                    g.translate(this.padding + this.offsetX, this.padding + this.offsetY);
                }
                else if (super.borderWidth > 0) {
                    g.setColor(super.borderColor);
                    g.fillRect(0, 0, super.width, super.height);
                    g.setColor(super.backgroundColor);
                    g.fillRect(super.borderWidth, super.borderWidth, super.width - (super.borderWidth << 1), super.height - (super.borderWidth << 1));
                    g.translate(super.borderWidth + this.padding + this.offsetX, super.borderWidth + this.padding + this.offsetY);
                }
                if (super.tileImage != null) {
                    // Unless a custom clip is set, clipping to the filled width cuts the last tile
                    // at the fill edge.
                    if (super.customClip) {
                        g.setClip(super.clipX, super.clipY, super.clipWidth, super.clipHeight);
                    }
                    else {
                        g.setClip(0, 0, pw * this.percent / 100, ph);
                    }
                    // tile the image horizontally up to the filled width
                    super.tileImage.setPosition(0, 0);
                    // Tiles are laid from x = 0 in steps of the tile width while x is below the
                    // filled width. For example, pw 96 at 50% gives 48; a 10-pixel tile is painted
                    // at 0, 10, 20, 30 and 40, and the last one is clipped at 48.
                    while (super.tileImage.getX() < pw * this.percent / 100) {
                        super.tileImage.paint(g);
                        super.tileImage.translate(super.tileImage.getWidth(), 0);
                    }
                    // When a tile image is present it replaces the fill-style drawing entirely.
                    break;
                }
                switch (this.fillStyle) {
                    case 100: {
                        g.setColor(super.fillColor);
                        g.fillRect(0, 0, pw * this.percent / 100, ph);
                        break;
                    }
                    case 101: {
                        // One colour for the whole bar, blended between gradientColor and
                        // fillColor with weight percent out of 100, so the colour changes as the
                        // value rises.
                        g.setColor(ColorUtil.blend(this.gradientColor, super.fillColor, this.percent, 100));
                        g.fillRect(0, 0, pw * this.percent / 100, ph);
                        break;
                    }
                    case 102: {
                        // One vertical line per filled column, from the right edge of the fill
                        // down to 0. Each line is coloured by its column i out of pw, so colour
                        // depends on position: pw 96 at 50% draws columns 47 to 0.
                        for (int i = this.percent * pw / 100 - 1; i >= 0; --i) {
                            g.setColor(ColorUtil.blend(this.gradientColor, super.fillColor, i, pw));
                            g.drawLine(i, 0, i, ph - 1);
                        }
                        break;
                    }
                }
                break;
            }
            case 12: {
                if (super.image != null) {
                    super.image.setPosition(0, 0);
                    super.image.paint(g);
                    g.translate(this.padding + this.offsetX, this.padding + this.offsetY);
                }
                else if (super.borderWidth > 0) {
                    g.setColor(super.borderColor);
                    g.fillArc(0, 0, super.width, super.height, 0, 360);
                    g.setColor(super.backgroundColor);
                    g.fillArc(super.borderWidth, super.borderWidth, super.width - (super.borderWidth << 1), super.height - (super.borderWidth << 1), 0, 360);
                    g.translate(super.borderWidth + this.padding + this.offsetX, super.borderWidth + this.padding + this.offsetY);
                }
                switch (this.fillStyle) {
                    case 100: {
                        g.setColor(super.fillColor);
                        // MIDP arcs run counter-clockwise from 3 o'clock, and 450 is the 12
                        // o'clock position. Starting at 450 - sweep makes the wedge end at the top
                        // and grow clockwise. For example, 25% gives sweep 90 and start 360, which
                        // fills the top-right quarter.
                        g.fillArc(0, 0, pw, ph, 450 - this.percent * 360 / 100, this.percent * 360 / 100);
                        break;
                    }
                    case 101: {
                        g.setColor(ColorUtil.blend(this.gradientColor, super.fillColor, this.percent, 100));
                        g.fillArc(0, 0, pw, ph, 450 - this.percent * 360 / 100, this.percent * 360 / 100);
                        break;
                    }
                    case 102: {
                        // Draws sweep + 1 one-degree slices, starting at the top and stepping
                        // clockwise. Each slice is coloured by its distance from the top out of
                        // 360: 50% draws 181 slices.
                        for (int i = this.percent * 360 / 100; i >= 0; --i) {
                            g.setColor(ColorUtil.blend(this.gradientColor, super.fillColor, this.percent * 360 / 100 - i, 360));
                            g.fillArc(0, 0, pw, ph, 450 - (this.percent * 360 / 100 - i), 1);
                        }
                        break;
                    }
                }
                break;
            }
            case 13: {
                if (super.image != null) {
                    super.image.setPosition(0, 0);
                    super.image.paint(g);
                    g.translate(this.padding + this.offsetX, this.padding + this.offsetY);
                }
                else if (super.borderWidth > 0) {
                    g.setColor(super.borderColor);
                    g.fillArc(0, 0, super.width, super.height, 0, 360);
                    g.setColor(super.backgroundColor);
                    g.fillArc(super.borderWidth, super.borderWidth, super.width - (super.borderWidth << 1), super.height - (super.borderWidth << 1), 0, 360);
                    g.translate(super.borderWidth + this.padding + this.offsetX, super.borderWidth + this.padding + this.offsetY);
                }
                switch (this.fillStyle) {
                    case 100: {
                        g.setColor(super.fillColor);
                        // Same angles as the pie, but drawArc outlines the arc instead of filling
                        // the wedge.
                        g.drawArc(0, 0, pw, ph, 450 - this.percent * 360 / 100, this.percent * 360 / 100);
                        break;
                    }
                    case 101: {
                        g.setColor(ColorUtil.blend(this.gradientColor, super.fillColor, this.percent, 100));
                        g.drawArc(0, 0, pw, ph, 450 - this.percent * 360 / 100, this.percent * 360 / 100);
                        break;
                    }
                    case 102: {
                        for (int i = this.percent * 360 / 100; i >= 0; --i) {
                            g.setColor(ColorUtil.blend(this.gradientColor, super.fillColor, this.percent * 360 / 100 - i, 360));
                            g.drawArc(0, 0, pw, ph, 450 - (this.percent * 360 / 100 - i), 1);
                        }
                        break;
                    }
                }
                break;
            }
        }
        // The branches apply different translations, so the code moves back by the difference from
        // the saved origin rather than undoing each step.
        g.translate(tx - g.getTranslateX(), ty - g.getTranslateY());
        super.afterRender(g);
    }
}

package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Background image class
 */
public final class Background extends Renderable {


    /**
     * Back image
     */
    private Image backImage;

    /**
     * Init constructor
     *
     * @param id Background id
     */
    public Background(final int id) {
        // Only id 0 selects an image; every other id leaves backImage null.
        switch (id) {
            case 0:
                backImage = ImageCache.getInstance().getImage("/project/images/levelselect/back.png");
                break;            
            default:
                backImage = null;
                break;
        }
        // Constructing a background registers it with the scenario handler right away and
        // refreshes that handler.
        SessionHolder.getInstance().getHandler().add(this);
        SessionHolder.getInstance().getHandler().refresh();
    }

    /**
     * Draw background
     *  
     * @param g Graphics
     * @param x int
     * @param y int
     */
    public final void render(final Graphics g, final int x, final int y) {
        // The x and y arguments are ignored; the image is always anchored at the top-left corner.
        // An id without an image draws nothing.
        if (backImage != null) {
            g.drawImage(backImage, 0, 0, 0);
        }
    }
}

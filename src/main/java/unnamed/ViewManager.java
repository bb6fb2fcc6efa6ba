/*
 * A lazily created singleton whose static helpers forward to the Bonuses singleton. addSprite
 * inserts each drawable as layer 0 of Bonuses. render moves Bonuses to vertical offset viewY and
 * paints it. It then sets the view window to the current position of Bonuses and the screen size;
 * this happens after painting, so it affects the next frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ViewManager
{
    private static ViewManager instance;
    
    private ViewManager() {
    }
    
    public static ViewManager getInstance() {
        if (ViewManager.instance == null) {
            ViewManager.instance = new ViewManager();
        }
        return ViewManager.instance;
    }
    
    public static void reset() {
        ViewManager.instance = null;
    }
    
    public static void addSprite(final Drawable2 sprite, final int priority) {
        Bonuses.getInstance().addLayer(sprite, 0);
    }
    
    public static void render(final Graphics g, final int viewX, final int viewY) {
        Bonuses.getInstance().setPosition(0, viewY);
        Bonuses.getInstance().paint(g, 0, 0);
        Bonuses.getInstance().setViewWindow(Bonuses.getInstance().getX(), Bonuses.getInstance().getY(), DeviceInfo.getInstance().getScreenWidth(), DeviceInfo.getInstance().getScreenHeight());
    }
}

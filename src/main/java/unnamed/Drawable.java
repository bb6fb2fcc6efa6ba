package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something painted from a named image that scripted events can drive.
 */
public interface Drawable {

    void paint(Graphics g);

    String getImageName();

    void setValues(int[] values);
}

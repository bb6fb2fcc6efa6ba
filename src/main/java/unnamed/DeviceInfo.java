package unnamed;

/**
 * The size of the screen, set by the MIDlet from its canvas, and of the content area the art is
 * laid out for.
 */
public final class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    private static final int CONTENT_WIDTH = 176;
    private static final int CONTENT_HEIGHT = 208;

    private int screenWidth;
    private int screenHeight;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    public final void setScreenSize(final int width, final int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public final int getScreenWidth() {
        return screenWidth;
    }

    public final int getScreenHeight() {
        return screenHeight;
    }

    public final int getContentWidth() {
        return CONTENT_WIDTH;
    }

    public final int getContentHeight() {
        return CONTENT_HEIGHT;
    }
}

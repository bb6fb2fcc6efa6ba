package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Test helper: starts MicroEmulator's default device once, without a display, the way
 * org.microemu.app.Headless does, so that tests can create and draw into Images.
 */
public final class TestDevice {

    private static boolean started;

    private TestDevice() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            Common emulator = (Common) field.get(new Headless());
            List args = new ArrayList();
            args.add("--rms");
            args.add("memory");
            emulator.initParams(args, new DeviceEntry("Default device", null,
                    "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
        started = true;
    }

    /** A mutable white image to draw into. */
    public static Image image(int width, int height) {
        start();
        return Image.createImage(width, height);
    }

    /** The colour of one pixel, without alpha. */
    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}

/*
 * Exercises ComponentScreen: adding components, placing them by each layout type, painting clipped
 * to the layout area, moving focus by key and by pointer, and running its repaint timer. Each test
 * builds a 100 by 100 area and fills it with Box components of chosen sizes. It then paints the
 * screen into a 176x208 image and reads either the components' x and y or sample pixels. Expected
 * coordinates are top-left corners.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.jarbull.efw.manager.ScreenListener;

public class ComponentScreenTest {

    /**
     * A focusable box that fills its own bounds in blue, so pixel checks show where it was placed
     * and how it was clipped.
     */
    static class Box extends FocusableComponent {
        Box(String id, int w, int h) {
            super(id);
            setSize(w, h);
        }

        public void paint(Graphics g) {
            g.setColor(0x0000FF);
            g.fillRect(x, y, width, height);
        }
    }

    /**
     * An active component with nothing to paint, used to check pointer handling on active
     * components.
     */
    static final class Button extends ActiveComponent {
        Button(String id) {
            super(id);
            setSize(20, 20);
        }

        public void paint(Graphics g) {
        }
    }

    /**
     * Runs WidgetsTest.font() before building the 100 by 100 area of the given type; tests change
     * x, path, columns or rows afterwards.
     */
    static LayoutConfig layout(int type) {
        WidgetsTest.font();
        LayoutConfig layout = new LayoutConfig();
        layout.setType(type);
        layout.width = 100;
        layout.height = 100;
        return layout;
    }

    /** A screen with the layout and boxes of the given sizes, ids c0, c1, ... */
    static ComponentScreen screen(LayoutConfig layout, int[] widths, int[] heights) {
        ComponentScreen screen = new ComponentScreen("s");
        screen.setFocusedId("w-font");
        screen.setLayout(layout);
        for (int i = 0; i < widths.length; i++) {
            screen.addComponent(new Box("c" + i, widths[i], heights[i]));
        }
        return screen;
    }

    /**
     * Builds count boxes of 20 by 20, using the same array for widths and heights.
     */
    static ComponentScreen screen(int type, int count) {
        int[] sizes = new int[count];
        java.util.Arrays.fill(sizes, 20);
        return screen(layout(type), sizes, sizes);
    }

    /** Paints the screen and lists where the layout put each component. */
    static String positions(ComponentScreen screen) {
        screen.paint(TestDevice.image(176, 208).getGraphics());
        String s = "";
        for (int i = 0; i < screen.getComponentCount(); i++) {
            Component c = screen.getComponentAt(i);
            // Entries are x,y pairs separated by single spaces, so a screen with no components
            // gives an empty string.
            s += (i > 0 ? " " : "") + c.x + "," + c.y;
        }
        return s;
    }

    /**
     * Presses the keys in order, then returns the index of the single focused component, or -1 if
     * none is focused; the cast assumes every component is a FocusableComponent.
     */
    static int focused(ComponentScreen screen, int[] keys) {
        for (int i = 0; i < keys.length; i++) {
            screen.keyPressed(keys[i]);
        }
        int found = -1;
        for (int i = 0; i < screen.getComponentCount(); i++) {
            if (((FocusableComponent) screen.getComponentAt(i)).isFocused()) {
                // Fails if a second component also reports focus.
                assertEquals("one focus only", -1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void addsLaysOutAndPaintsClippedToTheArea() {
        LayoutConfig layout = layout(2);
        layout.x = 10;
        ComponentScreen screen = screen(layout, new int[] {20, 20}, new int[] {20, 120});
        try {
            // The id c1 is already taken, so adding must throw a RuntimeException and leave the
            // count at 2.
            screen.addComponent(new Box("c1", 5, 5));
            fail();
        } catch (RuntimeException e) {
            assertEquals(2, screen.getComponentCount());
        }
        Image img = TestDevice.image(176, 208);
        screen.paint(img.getGraphics());
        // With x set to 10, a box's left edge lies at x 30 and column 29 stays white. The second
        // box is 120 tall but the area only 100, so painting stops before row 101.
        assertEquals(0x0000FF, TestDevice.pixel(img, 30, 45));
        assertEquals(0xFFFFFF, TestDevice.pixel(img, 29, 45));
        assertEquals(0x0000FF, TestDevice.pixel(img, 75, 99));
        assertEquals("the area clips", 0xFFFFFF, TestDevice.pixel(img, 75, 101));
    }

    @Test
    public void layout0PlacesAlongTheArcEitherWay() {
        LayoutConfig layout = layout(0);
        // The placed 10 by 10 boxes have centres (90,50), (50,10) and (10,50). These are 40 away
        // from (50,50) at the start, middle and end of the arc, with the y axis pointing down.
        layout.path = new LayoutConfig.Path(50, 50, 40, 40);
        layout.pathEnd = 180;
        int[] sizes = {10, 10, 10};
        assertEquals("85,45 45,5 5,45", positions(screen(layout, sizes, sizes)));
        layout.pathStart = 180;
        layout.pathEnd = 0;
        // Swapping start and end reverses the order along the same three points.
        assertEquals("5,45 45,5 85,45", positions(screen(layout, sizes, sizes)));
    }

    @Test
    public void layout2WrapsRowsAndSpreadsThem() {
        int[] w = {40, 40, 40, 40};
        int[] h = {20, 20, 20, 20};
        // Two 40-wide boxes fit per row. The 20 spare pixels give three gaps of 6, so x is 6 and
        // 6+40+6 = 52. The 60 spare rows give gaps of 20, so the rows start at 20 and 60.
        assertEquals("6,20 52,20 6,60 52,60", positions(screen(layout(2), w, h)));
    }

    @Test
    public void layouts3To5SideBySideAlignTopMiddleBottom() {
        int[] w = {20, 20, 20};
        int[] h = {10, 20, 30};
        // The 40 spare pixels go between the three boxes, so x is 0, 40 and 80. Middle alignment
        // puts y at (100 - h) / 2, for example 45 for the 10-tall box, and bottom alignment puts
        // it at 100 - h.
        assertEquals("0,0 40,0 80,0", positions(screen(layout(3), w, h)));
        assertEquals("0,45 40,40 80,35", positions(screen(layout(4), w, h)));
        assertEquals("0,90 40,80 80,70", positions(screen(layout(5), w, h)));
    }

    @Test
    public void layouts6To8StackAlignLeftCentreRight() {
        int[] w = {10, 20, 30};
        int[] h = {20, 20, 20};
        assertEquals("0,0 0,40 0,80", positions(screen(layout(6), w, h)));
        // The same rule applies across: centred x is (100 - w) / 2 and right-aligned x is 100 - w.
        assertEquals("45,0 40,40 35,80", positions(screen(layout(7), w, h)));
        assertEquals("90,0 80,40 70,80", positions(screen(layout(8), w, h)));
    }

    @Test
    public void layouts9And10RunDiagonally() {
        assertEquals("0,0 40,40 80,80", positions(screen(9, 3)));
        assertEquals("80,0 40,40 0,80", positions(screen(10, 3)));
        // With no components, both diagonal layouts give an empty result instead of throwing.
        assertEquals("", positions(screen(9, 0)));
        assertEquals("", positions(screen(10, 0)));
    }

    @Test
    public void layout11FillsTheGridAndClosesUpColumns() {
        LayoutConfig layout = layout(11);
        layout.columns = 2;
        layout.rows = 2;
        int[] sizes = {20, 20, 20, 20};
        // The second column moves left to one space (4 px in the test font) after the first.
        assertEquals("0,0 24,0 0,50 24,50", positions(screen(layout, sizes, sizes)));
        // a grid cell left empty
        int[] three = {20, 20, 20};
        // Rows are 50 apart because the two rows share the 100-pixel height; here the fourth cell
        // stays empty.
        assertEquals("0,0 24,0 0,50", positions(screen(layout, three, three)));
        // a grid of one cell until its size is set
        assertEquals("0,0", positions(screen(11, 1)));
    }

    @Test
    public void keysMoveFocusPerLayout() {
        // With no key pressed, the first component has focus. The same key codes move focus
        // differently per layout type: for example, 204 reaches index 1 in layout 10 but index 2
        // in layout 11.
        assertEquals(0, focused(screen(3, 3), new int[0]));
        assertEquals(2, focused(screen(3, 3), new int[] {206, 224}));
        assertEquals(1, focused(screen(3, 3), new int[] {204, 223, 202, 221, 208, 222}));
        assertEquals(1, focused(screen(6, 3), new int[] {208, 222, 202, 204, 206, 223, 224}));
        assertEquals(2, focused(screen(6, 3), new int[] {221}));
        assertEquals(1, focused(screen(10, 3), new int[] {204}));
        assertEquals(2, focused(screen(11, 3), new int[] {204}));
        assertEquals(1, focused(screen(0, 3), new int[] {202}));
        assertEquals(2, focused(screen(0, 3), new int[] {208}));
    }

    @Test
    public void hiddenComponentsAreSkipped() {
        ComponentScreen screen = screen(3, 3);
        // With c1 hidden, key 206 goes from 0 straight to 2 and then wraps back to 0.
        screen.getComponentAt(1).visible = false;
        assertEquals(2, focused(screen, new int[] {206}));
        assertEquals(0, focused(screen, new int[] {206}));
    }

    @Test
    public void selectHandsTheNextKeyToTheComponent() {
        ComponentScreen screen = screen(3, 3);
        // After 205 the next key goes to the focused component instead, so of the two 206 presses
        // only the second moves focus, from 0 to 1.
        screen.keyPressed(205);
        assertEquals(1, focused(screen, new int[] {206, 206}));
    }

    @Test
    public void pointerFocusesSelectsAndPressesActiveComponents() {
        ComponentScreen screen = screen(3, 2);
        Button button = new Button("b");
        screen.addComponent(button);
        FocusableComponent c0 = (FocusableComponent) screen.getComponentAt(0);
        FocusableComponent c1 = (FocusableComponent) screen.getComponentAt(1);
        assertEquals("0,0 40,0 80,0", positions(screen));
        // Boxes span 20 pixels from their x, so (40,0) is inside c1 and (60,10) is just outside
        // it; a press focuses without selecting.
        screen.pointerPressed(40, 0);
        assertTrue(c1.isFocused() && !c0.isFocused() && !c1.isSelected());
        screen.pointerPressed(60, 10);
        assertFalse("the right edge is outside", c1.isFocused());
        screen.pointerPressed(85, 5);
        // Pressing on the button and releasing on c0 leaves focus on c0, where the pointer was
        // released.
        screen.pointerReleased(5, 19);
        assertTrue(c0.isFocused() && !button.isFocused());
        // Dragging onto c1 selects it and takes focus from c0. Dragging onto the button after its
        // selection is cleared does not select it again.
        screen.pointerDragged(45, 5);
        assertTrue(c1.isSelected() && !c0.isFocused());
        button.setSelected(false);
        screen.pointerDragged(85, 5);
        assertFalse(button.isSelected());
    }

    @Test
    public void timerTicksReachTheListener() throws InterruptedException {
        ComponentScreen screen = screen(2, 1);
        final int[] ticks = new int[1];
        screen.setListener(new ScreenListener() {
            public void onTimer() {
                ticks[0]++;
            }
        });
        // Polls every 20 ms for up to 50 rounds, about a second, until three ticks have arrived.
        for (int i = 0; i < 50 && ticks[0] < 3; i++) {
            Thread.sleep(20);
        }
        // Cancels the repaint timer so it stops ticking once the test ends.
        screen.repaintTimer.cancel();
        assertTrue(ticks[0] >= 3);
    }
}

/*
 * A Widget that, when showBubble is set, draws its text in a rounded bubble with a pointer just
 * above or below its own bounds. setPosition and setText recompute the bubble layout, and paint
 * draws it in coordinates relative to the widget.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpeechBubble extends Widget {

    private int bubbleX;
    private int bubbleY;
    private int bubbleWidth;
    private int bubbleHeight;
    private boolean arrowBelow;
    private int arrowX;

    public SpeechBubble(String areaName) {
        super(areaName);
    }

    public final void setPosition(int x, int y) {
        super.setPosition(x, y);
        layoutBubble();
    }

    public final void setText(String text) {
        super.setText(text);
        layoutBubble();
    }

    public final void paint(Graphics g) {
        paintBackground(g);
        // Translating to the widget origin lets the bubble use relative coordinates; the matching
        // translate(-x, -y) must run before paintForeground.
        g.translate(x, y);
        if (leftDrawable != null) {
            leftDrawable.paint(g);
        }
        if (rightDrawable != null) {
            rightDrawable.paint(g);
        }
        if (showBubble) {
            g.setColor(0xFF0000);
            g.drawRect(0, 0, width - 1, height - 1);
            FontManager.getInstance().reset();
            FontManager.getInstance().setFont(2);
            g.setColor(0x000000);
            g.fillRoundRect(bubbleX, bubbleY, bubbleWidth, bubbleHeight, 8, 8);
            g.setColor(0xFFFFFF);
            g.drawRoundRect(bubbleX, bubbleY, bubbleWidth, bubbleHeight, 8, 8);
            g.setColor(0x000000);
            // The triangle's 8-pixel base meets the bubble and its tip touches the widget edge.
            // Only the two slanted sides are outlined, so the base blends into the bubble.
            g.fillTriangle(arrowX, arrowBelow ? -9 : (height + 8), arrowX + 8, arrowBelow ? -9 : (height + 8), arrowX + 4, arrowBelow ? 0 : height);
            g.setColor(0xFFFFFF);
            g.drawLine(arrowX + 4, arrowBelow ? 0 : height, arrowX, arrowBelow ? -8 : (height + 8));
            g.drawLine(arrowX + 4, arrowBelow ? 0 : height, arrowX + 8, arrowBelow ? -8 : (height + 8));
            g.setColor(0xFFFFFF);
            FontManager.getInstance().drawString(g, text, bubbleX + 5, bubbleY + 1);
            FontManager.getInstance().restore();
        }
        g.translate(-x, -y);
        paintForeground(g);
    }

    private void layoutBubble() {
        if (text == null) {
            return;
        }
        FontManager.getInstance().reset();
        FontManager.getInstance().setFont(2);
        // The text is measured in font 2, the font paint uses. The extra 10 gives the text, drawn
        // at bubbleX + 5, 5 pixels on each side; with no text the previous layout stays.
        bubbleWidth = FontManager.getInstance().stringWidth(text) + 10;
        bubbleHeight = FontManager.getInstance().stringHeight(text);
        // Widgets in the left half of the screen get a left-aligned bubble, the rest a
        // right-aligned one. For example, width 60 and text width 40 give bubbleWidth 50, bubbleX
        // 10 and arrowX 44.
        if (x < (DeviceInfo.getInstance().getScreenWidth() / 2)) {
            bubbleX = 0;
            arrowX = 8;
        } else {
            bubbleX = width - bubbleWidth;
            arrowX = width - 16;
        }
        // In the upper half the bubble sits 8 pixels below the widget. Otherwise it sits 8 pixels
        // above, and arrowBelow aims the pointer down onto the widget's top edge.
        if (y < (DeviceInfo.getInstance().getScreenHeight() / 2)) {
            bubbleY = height + 8;
            arrowBelow = false;
        } else {
            bubbleY = -bubbleHeight - 8;
            arrowBelow = true;
        }
        FontManager.getInstance().restore();
    }
}

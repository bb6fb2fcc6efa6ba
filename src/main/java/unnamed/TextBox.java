/*
 * Draws a string inside a box: paint shifts the origin to the box, clips to it and fills the
 * background. It then centres the text when it fits the width, or splits it on spaces and wraps it
 * word by word, and ends with the overlay and a border frame. setText only stores the string,
 * which the next paint uses.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.jarbull.efw.manager.TextUtils;

/**
 * Text box component
 */
public final class TextBox extends Component {
   
	/**
	 * Text, empty until set
	 */
    private String text = "";

    /**
     * Text position
     */
    private int textX, textY;
    
    /**
     * Init constructor
     * 
     * @param id
     */
    public TextBox(final String id) {
    	super(id);      

    	// Default 150 by 150 box at the origin; the clip, centring and wrapping below all use
    	// these values.
    	width = 150;
    	height = 150;
  
    	this.x = 0;
   	 	this.y = 0;
    }   
    
    /**
     * Set a text to the text box
     * 
     * @param text
     */
    public final void setText(final String text) {
        this.text = text;
    }

    /**
     * Draw component
     *
     * @param g Graphics
     */
    public final void paint(final Graphics g) {

    	if (!visible) {
            return;
        }

    	g.translate(this.x, this.y);
    	    	
    	beforeRender(g);
        
        g.setClip(0, 0, width, height);
        
        // -1 means no background fill
        if (backgroundColor != -1) {
            g.setColor(this.backgroundColor);
            g.fillRect(0, 0, width - 1, height - 1);
        }
        if (underlay != null) {
            underlay.paint(g);
        }
        
        g.setColor(this.foregroundColor);       
        
        // draw text in the middle
        if (FontManager.getInstance().stringWidth(text) <= width) {
            // For a box 150 wide and text 100 wide, textX = (150 - 100) / 2 = 25.
            this.textX = (width - FontManager.getInstance().stringWidth(text)) / 2;
            this.textY = (height - FontManager.getInstance().stringHeight(text)) / 2;

            FontManager.getInstance().drawString(g, text, this.textX, this.textY);

        } else {
        	      	            
            final String[] stringList = TextUtils.split(text, " ");

            int numberOfLines = 0;

            // Line count is total text width over box width, rounded up: 320 over 150 is 2
            // remainder 20, so 3 lines; it only sets the vertical start, and the wrapping below
            // can use a different number.
            if (FontManager.getInstance().stringWidth(text) % width == 0) {
                numberOfLines = (FontManager.getInstance().stringWidth(text) / width);
            } else {
                numberOfLines = (FontManager.getInstance().stringWidth(text) / width + 1);
            }         

            int currentLineX = 0;
            this.textX = 0; 
            int currentLineY = (height - numberOfLines * FontManager.getInstance().stringHeight(text)) / 2;
            this.textY = currentLineY;


            for (int i = 0; i < stringList.length; i++) {
            	
            	
                FontManager.getInstance().drawString(g, stringList[i], currentLineX, currentLineY);

                // advance past the word
                currentLineX = currentLineX + FontManager.getInstance().stringWidth(stringList[i] + " ");
                // wrap to the next line when the next word does not fit
                if (i + 2 <= stringList.length) {
                    // Wrap only when a next word exists and it, with its trailing space, would
                    // cross the right edge; a single word wider than the box is still drawn on its
                    // line and clipped.
                    if (currentLineX + FontManager.getInstance().stringWidth(stringList[i + 1] + " ") > width) {
                        currentLineY = currentLineY + FontManager.getInstance().stringHeight(" ");
                        currentLineX = 0;
                    }
                }
                
            }
        }
        
       
       
		if (overlay != null) {
		    overlay.paint(g);
		} 
		
		g.setColor(this.borderColor);
		for (int i = 0; i < this.borderWidth; i++) {
		    g.drawRect(i, i,
		            width - (i * 2) - 1,
		            height - (i * 2) - 1);
		}

		     
		afterRender(g);
		
		// Translate to original position
		g.translate(-this.x, -this.y);

    }
}

package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Image panel class
 */
public final class ImagePanel extends Component {
	
    /**
     * Image name
     */
    private String imageName;
    
    /**
     * Positions of all tiles
     */
    private int[][] tilePositions;
    
    /**
     * Tiled image
     */
    private boolean tiled = false; 
    
    /** 
     * Number of columns 
     */
    private int tilesX;
    
    /** 
     * Number of rows 
     */
    private int tilesY;
   
    /**
     * Init constructor
     * 
     * @param id
     * @param imageName
     */
    public ImagePanel(final String id, final String imageName) {  
    	super(id);
    	
        this.imageName = imageName;
        
        // The image is loaded into the shared cache first, because the panel's size is read from
        // it.
        ImageCache.getInstance().loadImage(imageName);
        
        // An image that could not be loaded leaves the size unset, and paint draws only the
        // decorations.
        if (ImageCache.getInstance().getImage(imageName) != null) {
            this.width = ImageCache.getInstance().getImage(imageName).getWidth();
            this.height = ImageCache.getInstance().getImage(imageName).getHeight();
        }
        
        this.x = 0; 
        this.y = 0;
    } 
    
    /**
     * Init constructor for a tiled image
     * 
     * @param id
     * @param imageName
     * @param width
     * @param height
     */
    public ImagePanel(final String id, final String imageName, int width, int height) {  
    	super(id);      
    	   	
        this.imageName = imageName; 
        this.width = width;
        this.height = height;
        
        tiled = true;
        
        ImageCache.getInstance().loadImage(imageName);

        // An image that could not be loaded gives no tiles.
        if (ImageCache.getInstance().getImage(imageName) == null) {
            this.tilePositions = new int[0][2];
            return;
        }
        
        final int imageWidth = ImageCache.getInstance().getImage(imageName).getWidth();
        final int imageHeight = ImageCache.getInstance().getImage(imageName).getHeight();
        
        // This is a ceiling division, so a partly covered edge still gets a tile. For example,
        // width 100 with 32 px tiles gives 4 columns, and the overflow is clipped in render.
        this.tilesX = width / imageWidth;

        if (width % imageWidth != 0) {
            tilesX = tilesX + 1;
        }

        // Height / rows
        this.tilesY = height / imageHeight;

        // Rows use the same ceiling rule as columns.
        if (height % imageHeight != 0) {
            tilesY = tilesY + 1;
        }

        // Create an array of coordinates
        this.tilePositions = new int[tilesX * tilesY][2];

        // There is one entry per tile, holding [x, y].
        int index = 0;

        // The tiles are stored column by column, so the tile at (col, row) sits at index col *
        // tilesY + row.
        for (int col = 0; col < tilesX; col++) {
            for (int row = 0; row < tilesY; row++) {
                tilePositions[index][0] = col * imageWidth;
                tilePositions[index][1] = row * imageHeight;
                index++;
            }
        }
    } 
    
    /**
     * Draw Image
     *
     * @param g Graphics
     */
    public final void paint(final Graphics g) {

    	if (!visible) {
            return;
        }

    	// beforeRender and afterRender run in the caller's coordinates, outside the translate.
    	beforeRender(g);
    	
    	g.translate(x, y);
        
        // A custom clip is interpreted in panel coordinates, because it is set after the
        // translate.
        if (customClip) {
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }else{
        	g.setClip(0, 0, width, height);
        }

        // Tiled panels draw only the tiles, with no underlay, overlay or border.
        if (tiled) {
            final int len = this.tilePositions.length;            
            
            for (int i = 0; i < len; i++) {
                g.drawImage(ImageCache.getInstance().getImage(imageName),
                		tilePositions[i][0],
                		tilePositions[i][1], 0);
            }
        } else {
            
            if (underlay != null) {
                underlay.paint(g);
            }
            // The image may be absent from the cache, in which case only decorations are drawn.
            if (ImageCache.getInstance().getImage(imageName) != null) {
                // This centres the image with anchor 0, which means top-left. For example, a 60 px
                // image in a 100 px panel is drawn at x = 20.
                g.drawImage(ImageCache.getInstance().getImage(imageName),
                		width / 2 - ImageCache.getInstance().getImage(imageName).getWidth() / 2,
                		height / 2 - ImageCache.getInstance().getImage(imageName).getHeight() / 2, 0);
            }
            
			if (overlay != null) {
			    overlay.paint(g);
			}
			
			// The border is drawn last so that it sits above the image and the overlay.
			g.setColor(borderColor);
			 // frame
			for (int i = 0; i < this.borderWidth; i++) {
			    g.drawRect(i, i,
			            width - (i * 2) - 1,
			            height - (i * 2) - 1);
			}
        }
       
       
		// Translate to original position
		g.translate(-x, -y);

		afterRender(g);

    }
}

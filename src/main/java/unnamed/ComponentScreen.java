/*
 * Keeps one screen's components, lays them out on the first paint and routes key and pointer input
 * to whichever component holds the focus. Components live in a Hashtable keyed by ID, while a
 * Vector keeps the IDs in order of addition; that order drives layout, painting, focus moves and
 * getComponentAt. The layout chosen by the LayoutConfig type is computed once and stored in each
 * component's position, after which paints only draw. Each paint pushes this screen's font and
 * scroll offsets into the shared FontManager between calls to its reset and restore. focusIndex,
 * an index into the addition order, is shared by addComponent, the two focus-moving methods and
 * keyPressed.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import com.jarbull.efw.manager.ScreenListener;

import javax.microedition.lcdui.Graphics;

public final class ComponentScreen implements ScreenView {

	/**
	 * Component by its ID; addComponent refuses a second component whose ID is already present, so
	 * each ID maps to exactly one component.
	 */
	private Hashtable components;
	
	/**
	 * Component IDs in order of addition; every index used in this class, focusIndex included,
	 * refers to this Vector, and paint draws it from last to first.
	 */
	private Vector componentOrder;
	
	/**
	 * Set after the first layout pass in paint; this class never clears it, so positions computed
	 * then are kept by later paints.
	 */
	private boolean layoutDone;
	
	private int screenWidth;
	private int screenHeight;
	
	private String screenId;
	
	/**
	 * Index into componentOrder of the component that keyboard input goes to; it has to stay
	 * between 0 and the component count minus one, because elementAt throws outside that range.
	 */
	private int focusIndex;
	
	private LayoutConfig layout;
	
	int groupId;
	
	ScreenListener listener;
	
	/**
	 * Font key that paint selects in FontManager before drawing; it starts as the default font's
	 * key.
	 */
	private String fontName;
	
	/**
	 * Scroll offsets handed to FontManager on every paint; scrollY starts at FontManager's own
	 * value.
	 */
	private int scrollX;
	private int scrollY;

	Timer repaintTimer;
	
	private int pageSize;
	private int stepSize;
	
	/**
	 * Starts with flow layout type 2, the default font and focus at index 0; components and the
	 * listener are added later.
	 */
	public ComponentScreen(String screenId) {
        this.screenId = screenId;
        
        screenWidth = DeviceInfo.getInstance().getScreenWidth();
        screenHeight = DeviceInfo.getInstance().getScreenHeight();
        
        components = new Hashtable();
        componentOrder = new Vector();
        layoutDone = false;
        layout = new LayoutConfig();
        layout.setType(2);
        focusIndex = 0;
        fontName = FontManager.getInstance().getDefaultFont().getKey();
        scrollX = 0;
        scrollY = FontManager.getInstance().getScrollY();
        
        pageSize = 10;
        stepSize = 3;
    }
	
	/**
	 * Same defaults as the single-argument constructor, but also records groupId, which the other
	 * constructor leaves at 0.
	 */
	public ComponentScreen(String screenId, int groupId) {
        this.screenId = screenId;
        
        screenWidth = DeviceInfo.getInstance().getScreenWidth();
        screenHeight = DeviceInfo.getInstance().getScreenHeight();
        
        components = new Hashtable();
        componentOrder = new Vector();
        layoutDone = false;
        layout = new LayoutConfig();
        layout.setType(2);
        focusIndex = 0;
        this.groupId = groupId;
        fontName = FontManager.getInstance().getDefaultFont().getKey();
        
        scrollX = 0;
        scrollY = FontManager.getInstance().getScrollY();
        
        pageSize = 10;
        stepSize = 3;
    }
	
	/**
	 * @return Screen listener that manages this screen
	 */
	public final ScreenListener getListener() {
		return listener;
	}

	/**
	 * Sets screen listener.
	 * @param listener Screen listener that manages this screen
	 */
	public final void setListener(ScreenListener listener) {
		this.listener = listener;
		// The timer starts with the first listener and ticks every 100 ms from then on; each tick
		// goes to the listener set at that time.
		if (repaintTimer == null) {
			repaintTimer = new Timer();
			repaintTimer.schedule(new RefreshTask2(this), 0, 100L);
		}
	}

	public final String getScreenId() {
		return screenId;
	}

	/**
	 * Takes effect at the next paint, which passes the value to FontManager.
	 */
	public final void setScrollY(int scrollY){
		this.scrollY = scrollY;
	}
	
	public final void setScrollX(int scrollX){
		this.scrollX = scrollX;
	}

	/**
	 * Stores the given font key and applies that font to FontManager at once; paint applies it
	 * again at the start of every frame.
	 */
	public final void setFocusedId(String fontName){
		this.fontName = fontName;
		FontManager.getInstance().setFont(FontManager.getInstance().getFont(fontName));
	}
	
	/**
	 * @param layout Layout of the components on this screen
	 */
	public final void setLayout(LayoutConfig layout) {
		// Replacing the layout after the first paint changes clipping and key handling but not
		// positions, because layoutDone stays true.
		this.layout = layout;
	}

	/**
	 * On the first call places every visible component according to layout.type; on every call
	 * draws all components, clipped to the layout rectangle.
	 */
	public final void paint(Graphics g) {	
		
		// Font and scroll changes for this screen are undone by restore at the end.
		FontManager.getInstance().reset();
		
		// A null font key skips choosing a font, so drawing uses whatever font FontManager has
		// after reset.
		if (fontName != null){
			FontManager.getInstance().setFont(FontManager.getInstance().getFont(fontName));
		}
		FontManager.getInstance().setScrollX(scrollX);
		FontManager.getInstance().setScrollY(scrollY);
				
		// do layout
		if (!layoutDone) {
			
			// Only visible components take part in layout; hidden ones keep their earlier position
			// and are not counted when gaps are shared out.
			Vector visibleComponents = new Vector();
			
			Component component;
			
			// first get visible components
			int size = componentOrder.size();
			for (int index = 0; index < size; index++) {
				component = (Component)components.get(componentOrder.elementAt(index));
				
				if (component.visible) {
					visibleComponents.addElement(component);
				}
			}
			
			int visibleComponentCount = visibleComponents.size();
						
			switch (layout.type) {
				case 0:
					// along the path, from pathStart to pathEnd
					if (visibleComponents.size() > 1) {
						// Integer division spreads the components evenly over path positions:
						// pathStart 0, pathEnd 100 and three components give a step of 50 and
						// positions 0, 50 and 100. A single component is left where it was, since
						// a step needs at least two.
						int pathStep = (layout.pathEnd - layout.pathStart) / (visibleComponents.size() - 1);
						for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {

							component = (Component)visibleComponents.elementAt(componentIndex);

							if (layout.pathStart < layout.pathEnd) {
								int position = layout.pathStart + componentIndex * pathStep;
								// Each component is centred on its path point by subtracting half
								// its width and half its height.
								component.setPosition(layout.path.getX(position) - component.width / 2,
										layout.path.getY(position) - component.height / 2);
							} else {
								// For a reversed path the step is negative, and counting back from
								// pathEnd still puts the first component at pathStart: pathStart
								// 100, pathEnd 0 and three components give a step of -50 and
								// positions 100, 50 and 0.
								int position = layout.pathEnd - (visibleComponents.size() - componentIndex - 1) * pathStep;
								component.setPosition(layout.path.getX(position) - component.width / 2,
										layout.path.getY(position) - component.height / 2);
							}
						}
					}
					break;
				case 7:
					
					// one above the other
					int stackHeight = 0;
					for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {

						component = (Component)visibleComponents.elementAt(componentIndex);

						// The first pass stacks components with no gaps, each centred across the
						// layout width, and sums their heights.
						component.setPosition(layout.x + (layout.width - component.width) / 2, layout.y + stackHeight);

						stackHeight += component.height;
					}

					if (visibleComponents.size() > 1) {
						// Leftover height is shared between the gaps, so the last component ends
						// on the bottom edge: a height of 100 with three components 20 high gives
						// a gap of 20 and tops at 0, 40 and 80. A stack taller than the layout
						// makes the gap negative and the components overlap.
						int gap = (layout.height - stackHeight) / (visibleComponents.size() - 1);

						for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {

							component = (Component)visibleComponents.elementAt(componentIndex);

							component.translate(0, gap * componentIndex);

						}
					}
					
					break;
				case 6: {
					// one above the other, aligned to the left
					int offsetY = 0;
					int count = visibleComponents.size();
					for (int componentIndex = 0; componentIndex < count; componentIndex++) {

						component = (Component)visibleComponents.elementAt(componentIndex);

						// Same two passes as type 7, with every left edge on layout.x.
						component.setPosition(layout.x, layout.y + offsetY);

						offsetY += component.height;
					}

					if (count > 1) {
						int gap = (layout.height - offsetY) / (count - 1);

						for (int componentIndex = 0; componentIndex < count; componentIndex++) {

							component = (Component)visibleComponents.elementAt(componentIndex);

							component.translate(0, gap * componentIndex);
						}
					}
					
					break;
				}
				case 8: {
					// one above the other, aligned to the right
					int offsetY = 0;
					int count = visibleComponents.size();
					for (int componentIndex = 0; componentIndex < count; componentIndex++) {

						component = (Component)visibleComponents.elementAt(componentIndex);

						// Right edges line up on layout.x plus layout.width.
						component.setPosition(layout.x + layout.width - component.width, layout.y + offsetY);

						offsetY += component.height;
					}

					if (count > 1) {
						int gap = (layout.height - offsetY) / (count - 1);

						for (int componentIndex = 0; componentIndex < count; componentIndex++) {

							component = (Component)visibleComponents.elementAt(componentIndex);

							component.translate(0, gap * componentIndex);
						}
					}
					
					break;
				}
				case 4:
					// side by side 
					
					
					int x = 0;
					for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {
						
						component = (Component)visibleComponents.elementAt(componentIndex);
						
						
						
						// Components sit in a row, centred vertically, and the second pass spreads
						// them so the first starts at the left edge and the last ends at the right
						// edge, as the vertical stacks do for height.
						component.setPosition((x + layout.x), layout.y + (layout.height - component.height) / 2);
															
						x += component.width;
						
						
					}
					
					if(visibleComponents.size() > 1){
						// spread components over the width
						int gap = (layout.width - x) / (visibleComponents.size() - 1);
						for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {

							component = (Component)visibleComponents.elementAt(componentIndex);

							component.translate(gap * componentIndex, 0);

						}
					}
					
					
					break;
				case 3: {
					// side by side, aligned to the top
					int offsetX = 0;
					int count = visibleComponents.size();
					for (int componentIndex = 0; componentIndex < count; componentIndex++) {

						component = (Component)visibleComponents.elementAt(componentIndex);

						// Top edges align with layout.y; horizontal spreading works as in type 4.
						component.setPosition(layout.x + offsetX, layout.y);

						offsetX += component.width;
					}

					if (count > 1) {
						int gap = (layout.width - offsetX) / (count - 1);

						for (int componentIndex = 0; componentIndex < count; componentIndex++) {

							component = (Component)visibleComponents.elementAt(componentIndex);

							component.translate(gap * componentIndex, 0);
						}
					}
					
					break;
				}
				case 5: {
					// side by side, aligned to the bottom
					int offsetX = 0;
					for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {

						component = (Component)visibleComponents.elementAt(componentIndex);

						// Bottom edges align with the bottom of the layout rectangle.
						component.setPosition(layout.x + offsetX, layout.y + (layout.height - component.height));

						offsetX += component.width;
					}

					if (visibleComponents.size() > 1) {
						int gap = (layout.width - offsetX) / (visibleComponents.size() - 1);

						for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {

							component = (Component)visibleComponents.elementAt(componentIndex);

							component.translate(gap * componentIndex, 0);
						}
					}
					
					break;
				}
					
				case 2: {
					
					// The total width of the visible components decides between one spread row and
					// wrapping into several rows.
					int totalWidth = 0;
					for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {
						component = (Component)visibleComponents.elementAt(componentIndex);
						totalWidth += component.width;
					}
					
					if (totalWidth <= layout.width) {
						// all components fit into a single row
						int rowWidth = 0;
						for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {
							component = (Component)visibleComponents.elementAt(componentIndex);
							
							// A lone component is centred both ways; otherwise components are
							// packed from the left and spread just below.
							if (visibleComponents.size() < 2) {
								component.setPosition(layout.x + (layout.width - component.width) / 2,
										layout.y + (layout.height - component.height) / 2);
							} else {
								component.setPosition(layout.x + rowWidth,
										layout.y + (layout.height - component.height) / 2);
							}
							
							rowWidth += component.width;
						}
						
						if (visibleComponents.size() > 1) {
							// Dividing by the count plus one leaves equal space at both ends as
							// well as between components: width 100 with two components 20 wide
							// gives a gap of 20, so they land at 20 and 60.
							int gap = (layout.width - rowWidth) / (visibleComponents.size() + 1);
							for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {
								component = (Component)visibleComponents.elementAt(componentIndex);
								component.translate(gap * (componentIndex + 1), 0);
							}
						}
						break;
					}
					
					// While rows are built, widthSum is the x offset in the current row, heightSum
					// the top of that row and maxHeight its tallest component; fillGroup holds the
					// row's components and fillCount counts rows.
					int widthSum = 0;
					int heightSum = 0;
					int maxHeight = 0;
					
					int fillCount = 1;
					
					// stores the components of the current row
					Vector fillGroup = new Vector();
					
					for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {
						component = (Component)visibleComponents.elementAt(componentIndex);
						
						component.setPosition(layout.x + widthSum, layout.y + heightSum);
						
						// A component that would cross the right edge closes the current row: the
						// row's components are spread with the same count-plus-one gaps, and this
						// component starts the next row at the left edge, below the tallest
						// component of the closed row.
						if (component.x + component.width > (layout.x + layout.width)){
							// component extends border of layout
							
							int filledSpace = 0;
							
							for (int index = 0; index < fillGroup.size(); index++) {
								Component componentToFill = (Component)fillGroup.elementAt(index);
								
								filledSpace += componentToFill.width;
							}
							
							int freeSpace = layout.width - filledSpace;
							int gap = freeSpace / (fillGroup.size() + 1);
							
							int count = 0;
							
							for (int index = 0; index < fillGroup.size(); index++) {
								Component componentToFill = (Component)fillGroup.elementAt(index);					
								
								count++;
								componentToFill.translate(gap * count, 0);
							}
							
							fillGroup.removeAllElements();
							fillGroup.addElement(component);
							
							fillCount++;
							widthSum = 0;
							heightSum += maxHeight;
							
							component.setPosition(layout.x, layout.y + heightSum);
							
							// maxHeight is cleared before this component's own height is taken
							// just below, so that height becomes the first one of the new row.
							maxHeight = 0;
							
						} else {
							fillGroup.addElement(component);
						}
						
						if (maxHeight < component.height){
							maxHeight = component.height;
						}
						
						widthSum += component.width;
					
						// The last component closes the final row and spreads it the same way;
						// that row's height stays in maxHeight rather than being added to
						// heightSum.
						if (componentIndex == visibleComponents.size() - 1) { // last component
							
							int filledSpace = 0;
							
							for (int index = 0; index < fillGroup.size(); index++) {
								Component componentToFill = (Component)fillGroup.elementAt(index);
								
								filledSpace += componentToFill.width;
							}
							
							int freeSpace = layout.width - filledSpace;
							int gap = freeSpace / (fillGroup.size() + 1);
							
							int count = 0;
							
							for (int index = 0; index < fillGroup.size(); index++) {
								Component componentToFill = (Component)fillGroup.elementAt(index);					
								
								count++;
								componentToFill.translate(gap * count, 0);
							}						
							
							
							fillGroup.removeAllElements();
							
						}
					}
					
					if (visibleComponents.size() > 1) {
						int startY = layout.y;
						int rowCount = 1;
						// heightSum plus maxHeight is the height of all rows, and the rest is
						// shared over fillCount plus one gaps: two rows 20 high in a height of 100
						// give a step of 20, moving the rows down by 20 and 40 so they start at 20
						// and 60.
						int stepY = (layout.height - heightSum - maxHeight) / (fillCount + 1);
						
						for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {
							
							component = (Component)visibleComponents.elementAt(componentIndex);
							
							// A new row is seen when a component's y exceeds the previous row's y;
							// this holds because rows were built top to bottom in visible order
							// and each y is compared before that component is moved.
							if (component.y > startY) {
								rowCount++;
								startY = component.y;
							}
							
							component.translate(0, stepY * rowCount);
						}
					}
				
					break;
				}
					
				case 9:					
					
					// diagonal from top left to bottom right
					if (visibleComponentCount == 0) {
						break;
					}
					int offX = 0;
					int offY = 0;
					
					for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {
						
						component = (Component)visibleComponents.elementAt(componentIndex);
						
						// Components are first chained corner to corner, each starting where the
						// previous one ends in both directions.
						component.setPosition(layout.x + offX, layout.y + offY);						
											
						offX += component.width;
						offY += component.height;
					}
					
					// The first component is pinned to the top-left corner and the last to the
					// bottom-right corner; with a single component both calls hit the same one,
					// which ends at the bottom-right.
					component = (Component)visibleComponents.firstElement();
					component.setPosition(layout.x, layout.y);
					
					component = (Component)visibleComponents.lastElement();
					component.setPosition(layout.x + layout.width - component.width,
							layout.y + layout.height - component.height);
					
					if (visibleComponents.size() > 1) {

						// Leftover space is shared between the steps: width 100 with three
						// components 20 wide gives stepX 20, so x positions become 0, 40 and the
						// pinned 80.
						int stepX = (layout.width - offX) / (visibleComponentCount - 1);
						int stepY = (layout.height - offY) / (visibleComponentCount - 1);
						
						// move all but the last component
						for (int componentIndex = 0; componentIndex < visibleComponentCount - 1; componentIndex++) {
							
							component = (Component)visibleComponents.elementAt(componentIndex);
							component.translate(
									stepX * componentIndex, stepY * componentIndex);
						}
					}
									
					break;
					
				case 10:					
					
					// diagonal from top right to bottom left
					if (visibleComponentCount == 0) {
						break;
					}
					// offX and offY were declared under case 9; all cases of a switch share one
					// block, so here they are only reassigned.
					offX = 0;
					offY = 0;
					
					for (int componentIndex = 0; componentIndex < visibleComponents.size(); componentIndex++) {
						
						component = (Component)visibleComponents.elementAt(componentIndex);
						
						// Mirror of type 9: the chain runs leftwards from the right edge, so the
						// first component's right edge touches the layout's right edge.
						component.setPosition(layout.x + layout.width - component.width - offX,
								layout.y + offY);
											
						offX += component.width;
						offY += component.height;
					}
					
					// Only the last component needs pinning, to the bottom-left corner; the first
					// already sits at the top-right.
					component = (Component)visibleComponents.lastElement();
					component.setPosition(layout.x,
							layout.y + layout.height - component.height);
					
					if (visibleComponents.size() > 1) {

						int stepX = (layout.width - offX) / (visibleComponentCount - 1);
						int stepY = (layout.height - offY) / (visibleComponentCount - 1);
						
						// move all but the last component
						for (int componentIndex = 0; componentIndex < visibleComponentCount - 1; componentIndex++) {
							
							component = (Component)visibleComponents.elementAt(componentIndex);
							// Negative x moves components leftwards: width 100 with three
							// components 20 wide gives stepX 20 and x positions 80, 40 and the
							// pinned 0.
							component.translate(-stepX * componentIndex, stepY * componentIndex);
						}
					}
									
					break;
					
				case 11:
					
					
					int width = layout.width;
					int height = layout.height;
					
					int columns = layout.columns;
					int rows = layout.rows;
					
					// Cells have equal size from integer division, so columns and rows must be
					// positive or this throws ArithmeticException; components beyond columns times
					// rows are not placed.
					int gridWidth = width / columns;
					int gridHeight = height / rows;
					
					int componentCount = visibleComponents.size();
					// first place components in grid cells
					for (int j = 0; j < rows; j++) {
						
						for (int i = 0; i < columns; i++) {
							
							// Cells fill row by row: index i + columns * j is column i of row j.
							if (i + columns * j < componentCount) {
								
								int xVal = layout.x + i * gridWidth;
								int yVal = layout.y + j * gridHeight;
								
								component = (Component)visibleComponents.elementAt(i + columns * j);
								component.setPosition(xVal, yVal);
							}	
						}
					}
					
					// shift columns
					for (int i = 0; i < columns; i++) {
						
						// Each column's widest component decides how far every column to its right
						// moves: that width minus the cell width plus the width of one space.
						// Shifts add up, so with cells 50 wide, a widest component of 30 in column
						// 0 and a space 4 wide, every later column moves 16 to the left.
						int maxWidth = 0;
						
						for (int j = 0; j < rows && i + j * columns < componentCount; j++) {
							
							component = (Component)visibleComponents.elementAt(i + j * columns);
							if (component.width > maxWidth) {
								maxWidth = component.width;
							}
						}	
						
						for (int k = i + 1; k < columns; k++) {
							for (int j = 0; j < rows && k + j * columns < componentCount; j++) {
								
								component = (Component)visibleComponents.elementAt(k + j * columns);
								component.translate(maxWidth - gridWidth +
										FontManager.getInstance().stringWidth(" "), 0);
							}
						}
					}
					
					break;
				// Type 1 and any unlisted type keep the positions the components already have.
				default:
					break;
			}
			
			layoutDone = true;
		}
		
		int componentCount = componentOrder.size();
		// Drawing runs from the last added component to the first, so earlier components are
		// painted over later ones.
		for (int index = componentCount - 1; index >= 0; index--) {
			Component comp = (Component)components.get(componentOrder.elementAt(index));
			// Visible components are clipped to the layout rectangle and the clip is reopened to
			// the whole screen afterwards; paint is still called on hidden components, with the
			// clip left unchanged.
			if (comp.visible) {
				// layout type 1 draws without clipping
				if (layout.type != 1) {
					g.setClip(layout.x, layout.y, layout.width, layout.height);
				}
			}
			comp.paint(g);
			if (comp.visible) {
				// reset to clip to draw next component
				g.setClip(0, 0, screenWidth, screenHeight);
			}
		}		
		
		FontManager.getInstance().restore();
	}	 

	/**
	 * Adding a focusable component moves focus: focusIndex is set to the new component's index,
	 * and focusNext then unfocuses it and focuses the next focusable component after it, wrapping
	 * round. Adding buttons A and then B therefore leaves focus on A, if A accepts it.
	 */
	public final void addComponent(Component component) {
		// A duplicate ID throws before anything is stored, leaving the screen unchanged.
		if (components.containsKey(component.id)) {
			throw new RuntimeException("Another component with the same ID exists. screen id: " + 
					screenId + " component ID: " + component.id);
		}
		
		components.put(component.id, component);
		
		componentOrder.addElement(component.id);
		
		if (component instanceof FocusableComponent){
			focusIndex = components.size() - 1;
			((FocusableComponent)component).setFocused(true);
			focusNext();
		} 
	}
	
	/**
	 * Finds the component with the given ID in this screen
	 * @param componentID ID of the searched component in this screen
	 * @return Component with the given ID
	 */
	public final Component getComponent(String componentID) {
		return (Component)components.get(componentID);
	}
	
	/**
	 * Finds the component at the given position in the order of addition
	 * @param index Position of the component in the order of addition
	 * @return Component at the given position
	 */
	public final Component getComponentAt(int index) {
		// An index outside the addition order throws ArrayIndexOutOfBoundsException from
		// Vector.elementAt.
		return (Component)components.get(componentOrder.elementAt(index));
	}
	

	public final int getComponentCount() {
		// Equals componentOrder's size, because addComponent adds to both together.
		return components.size();
	}
	
	public final void setFocusIndex(int index) {
		// The index is stored as given and used directly by elementAt in the focus methods and
		// keyPressed.
		focusIndex = index;
	}
	
	/**
	 * Activates focusable component at focusIndex + 1.
	 */
	public final void focusNext() {
		
		// Each pass first probes for any component that accepts focus, then unfocuses the current
		// component and steps focusIndex forward, wrapping round, until it reaches a
		// FocusableComponent.
		Component comp;
		String componentID;
		
		do {
			boolean hasFocusable = false;
			
			int size = components.size();
			// The probe sets and clears focus on focusable components in order until one reports
			// isFocused; probed components end unfocused, which is why the chosen one is focused
			// again at the end.
			for (int index = 0; index < size; index++) {
				// check whether any component can take the focus
				componentID = (String)componentOrder.elementAt(index);
				comp = (Component)components.get(componentID);
				if (comp instanceof FocusableComponent) {
					FocusableComponent c = (FocusableComponent)comp;
					c.setFocused(true);
					
					if (c.isFocused()) {
						hasFocusable = true;
					}
					c.setFocused(false);
					if (hasFocusable) {
						break;
					}
				}
			}
			
			// no any focusable components found, return
			if (!hasFocusable) {
				// With nothing able to take focus, focusIndex stays where it was and every
				// focusable component has just had setFocused(false).
				return;
			}
			componentID = (String)componentOrder.elementAt(focusIndex);
			comp = (Component)components.get(componentID);			
			if (comp instanceof FocusableComponent) {					
				((FocusableComponent)comp).setFocused(false);
			}
			focusIndex++;
			// The modulo wraps the last index back to 0: with four components, index 3 moves to 0.
			focusIndex %= components.size();
			componentID = (String)componentOrder.elementAt(focusIndex);
			comp = (Component)components.get(componentID);			
		} while (!(comp instanceof FocusableComponent));
		
		FocusableComponent c = (FocusableComponent)comp;
		c.setFocused(true);
	
		// Each recursive call advances one more step; the probe above ensured that some component
		// accepted focus.
		if (!c.isFocused()) {
			// did not take the focus, try the next one
			focusNext();
		}
	}
	
	/**
	 * Focuses the previous focusable item
	 */
	private void focusPrevious() {
		
		// Mirror of focusNext, stepping backwards through the addition order with the same probe
		// and the same recursion when a component refuses focus.
		Component comp;
		String componentID;
		
		do {
			boolean hasFocusable = false;
			
			int size = components.size();
			for (int index = 0; index < size; index++) {
				// check whether any component can take the focus
				componentID = (String)componentOrder.elementAt(index);
				comp = (Component)components.get(componentID);
				if (comp instanceof FocusableComponent) {
					FocusableComponent c = (FocusableComponent)comp;
					c.setFocused(true);
					if (c.isFocused()) {
						hasFocusable = true;
					}
					c.setFocused(false);
					if (hasFocusable) {
						break;
					}
				}
			}
			
			// no any focusable components found, return
			if (!hasFocusable) {
				return;
			}
			componentID = (String)componentOrder.elementAt(focusIndex);
			comp = (Component)components.get(componentID);			
			if (comp instanceof FocusableComponent) {					
				((FocusableComponent)comp).setFocused(false);
			}
			// step back, wrapping around to the last component
			focusIndex += --focusIndex < 0 ? components.size() - 1 : -1;
			// Java saves the left operand of += before the pre-decrement runs, so focusIndex ends
			// as its old value plus the chosen step: 2 becomes 1, and 0 with four components
			// becomes 3.
			componentID = (String)componentOrder.elementAt(focusIndex);
			comp = (Component)components.get(componentID);			
		} while (!(comp instanceof FocusableComponent));

		FocusableComponent c = (FocusableComponent)comp;
		c.setFocused(true);
	
		if (!c.isFocused()) {
			// did not take the focus, try the previous one
			focusPrevious();
		}
	}
	
	/**
	 * Keys go to the focused component while it is selected; otherwise select keys select it and
	 * direction keys move focus according to the layout type.
	 */
	public final void keyPressed(int keyCode) {
		FocusableComponent component = null;
		try {
			// A ClassCastException means the component at focusIndex is not focusable, and an
			// out-of-range index means there is nothing to address; in both cases the key does
			// nothing.
			String componentID = (String)componentOrder.elementAt(focusIndex);
			component = (FocusableComponent)components.get(componentID);
		} catch (ClassCastException ex) {
			return;
		} catch (ArrayIndexOutOfBoundsException ex) {
			// a screen without components
			return;
		}
		
		// A selected component consumes every key, direction keys included, so focus cannot move
		// until its selection is cleared.
		if (component.isSelected()) {
			component.keyPressed(keyCode);
			System.out.println("OH YEAHHHH");
			return;
		}
		
		switch (keyCode) {
			case -203: // select
			case 205:
			case 225:
				component.setSelected(true);
				return;
				
			case 202: // up - opposite of down
			case 221:
				// Vertical keys move focus only in layouts that run top to bottom; types 3, 4 and
				// 5 and any unlisted type ignore up and down.
				switch (layout.type) {
					case 0:
						// path layout follows the direction of the path
						if (layout.pathStart > layout.pathEnd) {
							focusPrevious();
						} else {
							focusNext();
						}
						break;
					case 1:
					case 2:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
						focusPrevious();
						break;					
				}
				break;
				
			case 204: // left - opposite of right
			case 223:
				// Horizontal keys are ignored by the vertical types 6, 7 and 8; type 10 runs from
				// right to left, so left moves to the next component.
				switch (layout.type) {
					case 0:
						if (layout.pathStart > layout.pathEnd) {
							focusPrevious();
						} else {
							focusNext();
						}
						break;
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 9:
					case 11:
						focusPrevious();
						break;
					
					case 10:
						focusNext();
						break;
				}				
				break;
				
			case 206: // right - opposite of left
			case 224:
				
				switch (layout.type) {
					// Right reverses left in every layout, including the path rule, which sends
					// right toward lower path positions.
					case 0:
						if (layout.pathStart > layout.pathEnd) {
							focusNext();
						} else {
							focusPrevious();
						}
						break;
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 9:
					case 11:
						focusNext();
						break;
					
					case 10:
						focusPrevious();
						break;
				}
				
				break;
				
			case 208: // down - opposite of up
			case 222:
				// Down moves to the next component in the vertical layouts, the order in which
				// they were stacked or wrapped.
				switch (layout.type) {
					case 0:
						if (layout.pathStart > layout.pathEnd) {
							focusNext();
						} else {
							focusPrevious();
						}
						break;
					case 1:
					case 2:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
						focusNext();
						break;
					
				}
				break;
		}
	}

	public final void keyRepeated(int keyCode) {
		// Held keys repeat the press, so holding a direction key keeps stepping the focus.
		this.keyPressed(keyCode);
	}
	
	/**
	 * Scans components in Hashtable order, which is unspecified; every focusable component loses
	 * focus along the way, and when several contain the point the last one enumerated wins. Bounds
	 * include the left and top edges and exclude the right and bottom ones, and only position and
	 * size are tested.
	 */
	private FocusableComponent findComponentAt(int x, int y) {
		FocusableComponent focused = null;
		Component comp;
		Enumeration elements = components.elements();
		while (elements.hasMoreElements()) {
			Object o = elements.nextElement();
			if (o instanceof FocusableComponent) {
				FocusableComponent c = (FocusableComponent)o;
				c.setFocused(false);
				comp = (Component)o;
				if ((x >= comp.x &&
						x < comp.x + comp.width) && 
							(y >= comp.y && 
								y < comp.y + comp.height)) {
					focused = c;
				}
			}
		}
		return focused;
	}
	
	/**
	 * After findComponentAt clears focus everywhere, the component under the pointer is focused,
	 * or an ActiveComponent is selected and given the press; focusIndex is not updated, so
	 * keyboard moves still start from the old index.
	 */
	public final void pointerPressed(int x, int y) {
		FocusableComponent focused = findComponentAt(x, y);
		if (focused != null) {
			if (!(focused instanceof ActiveComponent)) {
				focused.setFocused(true);
			} else { // is active
				focused.setSelected(true);
				focused.pointerPressed(x, y);
			}
		}
	}

	/**
	 * A release outside any component leaves nothing focused, since findComponentAt has already
	 * cleared focus.
	 */
	public final void pointerReleased(int x, int y) {
		FocusableComponent focused = findComponentAt(x, y);
		if (focused != null) {
			focused.setFocused(true);
		}
	}

	/**
	 * Dragging over a plain focusable component selects it, while an ActiveComponent is left
	 * unselected by the drag; focus is cleared everywhere as in the other pointer handlers.
	 */
	public final void pointerDragged(int x, int y) {
		FocusableComponent focused = findComponentAt(x, y);
		if (focused != null) {
			if (!(focused instanceof ActiveComponent)) {
				focused.setSelected(true);
			}
		}
	}
}

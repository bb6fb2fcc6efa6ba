/*
 * Builds the playing scene for the current level. load reads the level's text resource, parses it
 * with ScriptedEvent.parseGrid, and appends the board stage and one sprite per non-empty cell to
 * ActorManager's actors, adding an EffectManager pending item per slider. rebuildScene later hands
 * the player, then the other actors, then the bricks to ViewManager. The instance holds no state
 * of its own; both working methods are static.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * World class
 */
public final class WorldManager {
    
    /**
     * Instance
     */
    private static WorldManager instance;

    /**
     * Board image; load uses the cached image's size directly, so it must already be in
     * ImageCache.
     */
    private static final String STAGE_IMAGE = "/project/images/board.png";
    
    /**
     * Private constructor
     */
    private WorldManager() {
    }
    
    /**
     * Get instance
     * 
     * @return WorldManager
     */
    public static WorldManager getInstance() {
        
        if (instance == null) {
            
            instance = new WorldManager();
        }
        return instance;
    }
    
    /**
     * Reset instance
     */
    public static void reset() {
        instance = null;
    }
    
    /**
     * Load the current level into ActorManager: the stage first, centred in the content area,
     * then one actor for every non-empty cell of the level's grid, and one pending effect for
     * every hero.
     */
    public static void load() {
        final int[][] grid = ScriptedEvent.parseGrid(readLevel(GameProgress.getInstance().getLevel()));
        final Image board = ImageCache.getInstance().getImage(STAGE_IMAGE);
        final GameObject stage = new GameObject(STAGE_IMAGE, board.getWidth(), board.getHeight());
        // Centred horizontally: content width 240 and board width 200 give x = 20; y stays 0.
        stage.setPosition((DeviceInfo.getInstance().getContentWidth() - board.getWidth()) / 2, 0);
        ActorManager.getInstance().actors.addElement(stage);

        // Cell size splits the board evenly by the grid, with the column count taken from row 0,
        // so rows are treated as equally long; a 200 by 240 board with 10 columns and 12 rows
        // gives 20 by 20 cells.
        final int cellWidth = board.getWidth() / grid[0].length;
        final int cellHeight = board.getHeight() / grid.length;
        for (int row = 0; row < grid.length; row++) {
            for (int column = 0; column < grid[row].length; column++) {
                // Cells for which createSprite returns null stay empty.
                final GameObject actor = SpriteTable.createSprite(grid[row][column]);
                if (actor != null) {
                    actor.setPosition(stage.getX() + column * cellWidth, row * cellHeight);
                    ActorManager.getInstance().actors.addElement(actor);
                    if (actor.getType() == GameObject.TYPE_SLIDER) {
                        // One pending item per slider, each later completed by
                        // EffectManager.advance.
                        EffectManager.getInstance().addPending();
                    }
                }
            }
        }
        GameProgress.getInstance().addCompleted();
    }

    /**
     * The level file's text, in the nested braces that ScriptedEvent.parseGrid reads.
     */
    private static String readLevel(final int level) {
        final StringBuffer text = new StringBuffer();
        try {
            // Level 3 reads /project/levels/level3.txt; each byte becomes one char, with no
            // character decoding.
            final InputStream is = WorldManager.class.getResourceAsStream("/project/levels/level" + level + ".txt");
            int ch;
            while ((ch = is.read()) != -1) {
                text.append((char) ch);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * Rebuild scene
     */
    public static void rebuildScene() {
        
        
        final int completeCount = GameProgress.getInstance().getCompletedCount();
        
        // Nothing is added to the view until at least one completion is recorded.
        if (completeCount > 0) {
        	            
            final SlideAnimator player = ActorManager.getInstance().getLevel().getPlayer();

            ViewManager.getInstance().addSprite(player, 0);

            Bonuses.getInstance().setPrimary(player.getPrimaryBonus());
            Bonuses.getInstance().setSecondary(player.getSecondaryBonus());

			// add everything except the bricks
			for (int i = ActorManager.getInstance().actors.size() - 1; i >= 0; i--) {

				final GameObject object = (GameObject) ActorManager.getInstance().actors.elementAt(i);
					
                if (object.getType() != GameObject.BRICK) {
					
                	ViewManager.getInstance().addSprite(object, 0);	
				}
			}
			
            // then add the bricks
			for (int i = ActorManager.getInstance().actors.size() - 1; i >= 0; i--) {
					
				final GameObject object = (GameObject) ActorManager.getInstance().actors.elementAt(i);

				if (object.getType() == GameObject.BRICK) {
					
					ViewManager.getInstance().addSprite(object, 0);
				}
			}
        }
    }
}

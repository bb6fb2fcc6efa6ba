package unnamed;

/**
 * World class
 */
public final class WorldManager {
    
    /**
     * Instance
     */
    private static WorldManager instance;
    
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
        
        // The instance is created on first use; after reset(), the next call creates a new one.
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
     * Rebuild scene
     */
    public static void rebuildScene() {
        
        
        final int completeCount = GameProgress.getInstance().getCompletedCount();
        
        // Nothing is rebuilt until at least one completion is recorded.
        if (completeCount > 0) {
        	            
            final MovieClip player = ActorManager.getInstance().getLevel().getPlayer();

            ViewManager.getInstance().addSprite(player, 0);

            // Bonuses are taken from the level's player before any actors are added.
            Bonuses.getInstance().setPrimary(player.getPrimaryBonus());
            Bonuses.getInstance().setSecondary(player.getSecondaryBonus());

			// add everything except the bricks
			for (int i = ActorManager.getInstance().actors.size() - 1; i >= 0; i--) {

				// Both loops walk the actors from last to first, and every sprite goes to layer 0
				// after the player.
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
